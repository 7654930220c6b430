package com.calvono.basemodule.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
