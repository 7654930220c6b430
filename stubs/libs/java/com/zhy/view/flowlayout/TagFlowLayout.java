// Stand-in for zhy flowlayout's TagFlowLayout: one view per tag, one tag chosen at a time; a tap chooses or clears it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnSelectListener listener;
    private final Set<Integer> selected = new HashSet<>();

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        listener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter tagAdapter) {
        adapter = tagAdapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            int position = i;
            // Only one tag can be chosen at a time: a tap on another tag replaces the choice, and
            // a tap on the chosen tag clears it. The library's default allows any number of tags.
            tag.setOnClickListener(v -> {
                boolean chosen = selected.contains(position);
                Set<Integer> now = new HashSet<>();
                if (!chosen) now.add(position);
                select(now);
                if (listener != null) listener.onSelected(new HashSet<>(selected));
            });
            addView(tag);
        }
        select(adapter.preselected);
    }

    void select(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }
}
