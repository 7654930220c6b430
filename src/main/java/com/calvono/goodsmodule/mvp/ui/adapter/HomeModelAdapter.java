/*
 * Lays out home-page category entries: each PublicIntentVo gets a home_model_item row bound by
 * HomeModelHolder, whatever the viewType.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.view.View;

import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.ui.holder.HomeModelHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 首页模块分类展示
 */
public class HomeModelAdapter extends DefaultAdapter<PublicIntentVo> {


    public HomeModelAdapter(List<PublicIntentVo> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<PublicIntentVo> getHolder(View v, int viewType) {
        // HomeModelHolder fills each row from its PublicIntentVo.
        return new HomeModelHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_model_item;
    }

}
