/*
 * Supplies recommendation rows for a list of HomeModelVo. Every row inflates recommend_item and is
 * bound by a RecommendHolder, whatever the viewType.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.view.View;

import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.holder.RecommendHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 推荐
 */
public class RecommendAdapter extends DefaultAdapter<HomeModelVo> {


    public RecommendAdapter(List<HomeModelVo> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<HomeModelVo> getHolder(View v, int viewType) {
        // All per-item binding happens in RecommendHolder.
        return new RecommendHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recommend_item;
    }

}
