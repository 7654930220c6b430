/*
 * Turns a list of image address strings into item_image rows, each image drawn with rounded
 * corners.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.goodsmodule.R;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BannerAdapter(@Nullable List<String> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_img=helper.getView(R.id.iv_img);
        // GlideUtils.GlideRadius loads the string into iv_img, with 30 passed as its radius
        // argument.
        GlideUtils.GlideRadius(mContext,item,iv_img,30);
    }
}
