/*
 * Inner list that registers with the nearest ParentRecyclerView above it in the view tree and
 * passes its scrolling to that parent as nested scroll events.
 */
package com.stone.persistent.recyclerview.library

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 吸顶后的子列表：自己滚到顶部后，剩下的下拉交回外层 ParentRecyclerView（见其嵌套滚动回调）
 */
class ChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    init {
        // Nested scrolling makes this list report drags and flings to the parent's
        // NestedScrollingParent3 callbacks.
        isNestedScrollingEnabled = true
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Claims the slot only when it is empty, so the first attached child stays current until
        // another child is touched.
        findParent()?.let { if (it.childRecyclerView == null) it.childRecyclerView = this }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 手指按下的那一页就是外层列表要交接的子列表
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) findParent()?.childRecyclerView = this
        return super.dispatchTouchEvent(ev)
    }

    private fun findParent(): ParentRecyclerView? {
        var parent = parent
        // Walks up the view parents until it finds a ParentRecyclerView or reaches the root,
        // returning null when there is none.
        while (parent != null && parent !is ParentRecyclerView) parent = parent.parent
        return parent as ParentRecyclerView?
    }
}
