/*
 * Shows one SortResponseVo as a grid cell: colorPicUrl is loaded into the icon and name into the
 * text.
 */
package com.calvono.goodsmodule.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;

import me.jessyan.art.base.BaseHolder;

public class SortHolder extends BaseHolder<SortResponseVo> {

    private final ImageView imageView;
    private final TextView textView;

    /**
     * The views are found once and reused for every item this holder is bound to.
     */
    public SortHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.tv_modelName);
        imageView = view.findViewById(R.id.iv_icon);
    }

    @Override
    public void setData(@NonNull SortResponseVo data, int position) {
        // The image load takes its context from the text view, so the holder keeps no context of
        // its own.
        GlideUtils.loadNormalImageAndInto(textView.getContext(), data.colorPicUrl, imageView);
        textView.setText(data.name);
    }
}
