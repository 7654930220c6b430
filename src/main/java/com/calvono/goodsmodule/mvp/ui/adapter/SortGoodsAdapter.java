/*
 * Supplies category goods rows for a list of SortResponseVo. Every row inflates sort_goods_item
 * and is bound by a SortHolder, whatever the viewType.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.view.View;

import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;
import com.calvono.goodsmodule.mvp.ui.holder.SortHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 分类商品
 */
public class SortGoodsAdapter extends DefaultAdapter<SortResponseVo> {


    public SortGoodsAdapter(List<SortResponseVo> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<SortResponseVo> getHolder(View v, int viewType) {
        // All per-item binding happens in SortHolder.
        return new SortHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.sort_goods_item;
    }

}
