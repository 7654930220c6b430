// Stand-in for zhy flowlayout's TagAdapter: the tags' data, their views and the positions chosen beforehand.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        data = datas;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** chooses these positions without telling the select listener */
    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) preselected.add(position);
        if (layout != null) layout.select(preselected);
    }
}
