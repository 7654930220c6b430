/*
 * Binds one ModelVo into a list row: the constructor looks up the icon and name views once, and
 * setData fills them for each position, so the views are not searched again on every bind.
 */
package com.calvono.usermodule.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.ModelVo;

import me.jessyan.art.base.BaseHolder;

public class ModelHolder extends BaseHolder<ModelVo> {
    private final ImageView icon;
    private final TextView tv_modelName;

    public ModelHolder(View itemView) {
        super(itemView);
        //根据 view 实例化需要显示的数据
        icon = itemView.findViewById(R.id.iv_icon);
        tv_modelName = itemView.findViewById(R.id.tv_modelName);
    }

    /**
     * 绑定数据
     */
    @Override
    public void setData(ModelVo data, int position) {
        // data must not be null, and getIconId is used directly as a drawable resource id.
        icon.setImageResource(data.getIconId());

        tv_modelName.setText(data.getModelName());
    }
}
