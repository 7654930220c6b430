/*
 * Row holder for HomeModelVo items. setData is empty, so each row keeps the content it was
 * inflated with.
 */
package com.calvono.goodsmodule.mvp.ui.holder;

import android.view.View;

import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;

import me.jessyan.art.base.BaseHolder;

public class GoodsListHolder extends BaseHolder<HomeModelVo> {
    public GoodsListHolder(View view) {
        super(view);
    }

    @Override
    public void setData(HomeModelVo data, int position) {
    }
}
