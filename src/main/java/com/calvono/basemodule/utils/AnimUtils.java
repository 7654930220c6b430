/*
 * Flies a 40dp image from one view toward another inside rootView while shrinking it, then removes
 * it. Positions are window coordinates minus rootView's own window coordinates, so x and y are
 * relative to rootView's top-left corner.
 */
package com.calvono.basemodule.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 加入购物车动画：商品图从起点飞到购物车
 */
public class AnimUtils {
    public static void AddToShopAnim(View startView, View endView, Activity activity, ViewGroup rootView, String imageUrl) {
        int[] root = new int[2], start = new int[2], end = new int[2];
        rootView.getLocationInWindow(root);
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // 40dp in pixels, for example 120px at density 3.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(activity);
        GlideUtils.loadNormalImageAndInto(activity, imageUrl, image);
        rootView.addView(image, new ViewGroup.LayoutParams(size, size));
        image.setX(start[0] - root[0]);
        image.setY(start[1] - root[1]);
        AnimatorSet set = new AnimatorSet();
        // The end x centres the image over endView: with endView 200px wide and a 120px image, the
        // image stops 40px right of endView's left edge. The end y is endView's top.
        set.playTogether(
                ObjectAnimator.ofFloat(image, "x", start[0] - root[0], end[0] - root[0] + (endView.getWidth() - size) / 2f),
                ObjectAnimator.ofFloat(image, "y", start[1] - root[1], end[1] - root[1]),
                ObjectAnimator.ofFloat(image, "scaleX", 1f, 0.3f),
                ObjectAnimator.ofFloat(image, "scaleY", 1f, 0.3f));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary image is removed so that repeated taps do not leave views behind
                // in rootView.
                rootView.removeView(image);
            }
        });
        set.start();
    }
}
