// Stand-in for the VerticalTabLayout library: a scrolling column of tabs, one selected at a time.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tabView, int position);

        void onTabReselected(TabView tabView, int position);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** one tab per adapter position, titled by the adapter; a tap selects it */
    public void setTabAdapter(TabAdapter adapter) {
        tabs.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext());
            tab.setText(adapter.getTitle(i));
            final int position = i;
            tab.setOnClickListener(v -> setTabSelected(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        setTabSelected(position, true);
    }

    /** marks the tab selected and tells the listeners; scrollTo also brings it into view */
    public void setTabSelected(int position, boolean scrollTo) {
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        TabView tab = (TabView) tabs.getChildAt(position);
        boolean again = position == selected;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
        selected = position;
        if (scrollTo) {
            post(() -> smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2)));
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (again) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }
}
