package com.calvono.basemodule.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtils {
    public static void loadNormalImageAndInto(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
