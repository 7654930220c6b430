/*
 * Supplies comment rows for a list of HomeModelVo. Every row inflates comment_item and is bound by
 * a CommentHolder, whatever the viewType.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.view.View;

import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.holder.CommentHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 评论adapter
 */
public class CommentAdapter extends DefaultAdapter<HomeModelVo> {


    public CommentAdapter(List<HomeModelVo> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<HomeModelVo> getHolder(View v, int viewType) {
        // Binding each HomeModelVo to the row's views is left to CommentHolder.
        return new CommentHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.comment_item;
    }

}
