/*
 * Rate limiter shared by the whole app process through static state.
 */
package com.calvono.basemodule.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class NoDoubleClickUtils {
    private static final long SPACE_TIME = 500;
    /**
     * Starts one interval back so that the first call returns false.
     */
    private static long lastClickTime = -SPACE_TIME;

    public static synchronized boolean isDoubleClick() {
        long time = SystemClock.uptimeMillis();
        long space = time - lastClickTime;
        // This is updated on every call, rejected ones included, so taps 300ms apart keep
        // returning true.
        lastClickTime = time;
        return space > 0 && space < SPACE_TIME;
    }
}
