/*
 * Shared setup for banner carousels and tab bars.
 */
package com.calvono.basemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.calvono.basemodule.R;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 轮播图、标签栏的统一设置
 */
public class ViewUtils {
    public static void initBanner(Banner banner, List<String> images, OnBannerListener listener) {
        // Each banner item is a URL string loaded through GlideUtils, and the List<String>
        // parameter is what makes the cast below hold.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideUtils.loadNormalImageAndInto(context, (String) path, imageView);
            }
        });
        banner.setImages(images);
        banner.setOnBannerListener(listener);
        // The images, listener and loader are all set before start(), so the banner begins with
        // them.
        banner.start();
    }

    /**
     * 选中的标签用主题色，其余灰色
     */
    public static void setTabLayoutSelect(Activity activity, TabLayout tabLayout) {
        int accent = ContextCompat.getColor(activity, R.color.colorAccent);
        // Scrollable mode lets many tabs fit without squeezing them; normal tab text is gray, and
        // the selected tab's text and indicator use colorAccent.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(activity, R.color.tv_gray1), accent);
        tabLayout.setSelectedTabIndicatorColor(accent);
    }
}
