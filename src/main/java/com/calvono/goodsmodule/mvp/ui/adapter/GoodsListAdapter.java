/*
 * Supplies goods rows for a list of HomeModelVo. Every row inflates goods_list_item and is bound
 * by a GoodsListHolder, whatever the viewType.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.view.View;

import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.holder.GoodsListHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 商品
 */
public class GoodsListAdapter extends DefaultAdapter<HomeModelVo> {


    public GoodsListAdapter(List<HomeModelVo> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<HomeModelVo> getHolder(View v, int viewType) {
        // All per-item binding happens in GoodsListHolder.
        return new GoodsListHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.goods_list_item;
    }

}
