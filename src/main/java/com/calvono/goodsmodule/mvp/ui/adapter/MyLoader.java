/*
 * Loads banner images with Glide for the banner library's ImageLoader.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class MyLoader extends ImageLoader {

    /**
     * path is cast to String, so banner items must be string addresses; any other type throws
     * ClassCastException.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context).load((String) path).into(imageView);
    }
}
