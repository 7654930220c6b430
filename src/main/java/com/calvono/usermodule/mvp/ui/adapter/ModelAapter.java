/*
 * Adapter for ModelVo items on DefaultAdapter: every row uses the model_item layout and a
 * ModelHolder, whatever the view type.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.view.View;

import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.ModelVo;
import com.calvono.usermodule.mvp.ui.holder.ModelHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class ModelAapter extends DefaultAdapter<ModelVo> {

    public ModelAapter(List<ModelVo> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<ModelVo> getHolder(View v, int viewType) {
        return new ModelHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.model_item;
    }
}
