/*
 * Supplies a vertical tab layout with one tab per category in the given list, titled with that
 * category's name.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.content.Context;

import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;

import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;

/**
 * 分类左侧竖向标签：每个一级分类一个标签，标题为分类名
 */
public class ClassfiyMenuTabAdapter implements TabAdapter {
    private final Context context;
    private final List<SortResponseVo> list;

    public ClassfiyMenuTabAdapter(Context context, List<SortResponseVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero tabs.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getTitle(int position) {
        return list.get(position).name;
    }
}
