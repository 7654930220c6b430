// Stand-in for VerticalTabLayout's tab item: one selectable title row.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TabView extends TextView {
    public TabView(Context context) {
        super(context);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(pad / 2, pad, pad / 2, pad);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#E4393C"), Color.parseColor("#333333")}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.WHITE));
        background.addState(new int[]{}, new ColorDrawable(Color.parseColor("#F5F5F5")));
        setBackground(background);
    }
}
