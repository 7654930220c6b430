/*
 * Converts dp to pixels by scaling with screen density and adding 0.5; for example, 8dp at density
 * 2.0 gives 16.5.
 */
package com.stone.persistent.recyclerview.extensions

import androidx.fragment.app.Fragment

fun Fragment.dp2px(dpValue: Float): Float {
    return dpValue * resources.displayMetrics.density + 0.5f
}
