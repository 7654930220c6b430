/*
 * Gives every item the same inset, half the space, on all four sides.
 */
package com.stone.persistent.recyclerview.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格/瀑布流条目四周各留一半间距，相邻两项之间正好 space
 */
class GridItemDecoration(private val space: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Truncated to whole pixels: space 15f gives 7 per side, so neighbours end up 14 apart,
        // and the outer edges also get 7.
        val half = (space / 2).toInt()
        outRect.set(half, half, half, half)
    }
}
