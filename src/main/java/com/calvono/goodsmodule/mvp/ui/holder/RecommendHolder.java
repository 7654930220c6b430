/*
 * Raw-typed row holder that accepts any item and leaves its view unchanged in setData.
 */
package com.calvono.goodsmodule.mvp.ui.holder;

import android.view.View;

import me.jessyan.art.base.BaseHolder;

public class RecommendHolder extends BaseHolder {

    public RecommendHolder(View view) {
        super(view);

    }

    @Override
    public void setData(Object data, int position) {

    }
}
