/*
 * Thin wrappers over Glide that load a URL into an ImageView, either plainly or centre-cropped
 * with rounded corners.
 */
package com.calvono.basemodule.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 图片加载
 */
public class GlideUtils {
    public static void loadNormalImageAndInto(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆角图片，默认圆角 10px
     */
    public static void GlideRadius(Context context, String url, ImageView imageView) {
        GlideRadius(context, url, imageView, 10);
    }

    public static void GlideRadius(Context context, String url, ImageView imageView, int radius) {
        // CenterCrop runs first, so the corners are cut on the cropped image that fills the view;
        // the radius is in pixels.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
