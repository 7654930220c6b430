/*
 * Fills a row from a PublicIntentVo. The detail's title goes into the name text and the detail's
 * image is loaded into the icon through GlideUtils.
 */
package com.calvono.goodsmodule.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.goodsmodule.R;

import me.jessyan.art.base.BaseHolder;

public class HomeModelHolder extends BaseHolder<PublicIntentVo> {

    private TextView name;
    private final ImageView iv_icon;

    /**
     * Both views are looked up once here and reused each time the holder is bound to a new item.
     */
    public HomeModelHolder(View view) {
        super(view);
        this.name = view.findViewById(R.id.tv_modelName);
        iv_icon = view.findViewById(R.id.iv_icon);
    }

    @Override
    public void setData(PublicIntentVo data, int position) {
        // data.detail must be non-null, or reading title fails.
        PublicIntentVo.DetailBean detail = data.detail;
        name.setText(detail.title);
        GlideUtils.loadNormalImageAndInto(name.getContext(), detail.image, iv_icon);
    }
}
