/*
 * Window helpers for a Fragment's host activity: letting content draw under a transparent or
 * translucent status bar, reading the status bar's pixel height, and reading the display width.
 * The window calls go through activity?, so on a fragment with no activity the status bar change
 * is skipped and the width comes back as 0.
 */
package com.stone.persistent.recyclerview.extensions

import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment

fun Fragment.immerseStatusBar() {
    // From API 21 the status bar is made transparent, and layout flags let content extend beneath
    // it while keeping insets stable; older versions fall back to the translucent-status window
    // flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        activity?.window?.statusBarColor = Color.TRANSPARENT
        val decorView = activity?.window?.decorView
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // Assigning replaces any system UI flags already set on the decor view rather than adding
        // to them.
        decorView?.systemUiVisibility = option
    } else {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
    }
}

/**
 * 获取状态栏高度
 */
fun Fragment.getStatusBarHeight(): Int {
    var statusBarHeight = 0
    try {
        // Reflection reads the resource id of status_bar_height from the internal dimen class, and
        // that id is then resolved to pixels for the current display.
        val clazz = Class.forName("com.android.internal.R\$dimen")
        val instance = clazz.newInstance()
        val height = Integer.parseInt(clazz.getField("status_bar_height").get(instance).toString())
        statusBarHeight = resources.getDimensionPixelSize(height)
    } catch (e: Exception) {
        // On any failure the height stays 0, so callers get 0 instead of an exception.
        e.printStackTrace()
    }

    return statusBarHeight
}

fun Fragment.getScreenWidth(): Int {
    val outMetrics = DisplayMetrics()
    // Without an activity the metrics are never filled, so widthPixels stays 0.
    activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
    return outMetrics.widthPixels
}
