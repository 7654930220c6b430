/*
 * Outer list that works with a ChildRecyclerView through nested scrolling. Touches over the
 * visible child are left to the child. The child offers each drag to this list first in
 * onNestedPreScroll and passes leftovers in onNestedScroll. Flings are recorded in fling(); once
 * the outer list can scroll no further down, the scroll listener hands half that velocity to the
 * child. The child sets childRecyclerView itself, and it is set again when a nested scroll is
 * accepted.
 */
package com.stone.persistent.recyclerview.library

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 外层列表：最后一行（商品流）滚到顶部吸住后，滚动与惯性交给其中的 ChildRecyclerView；
 * 子列表回到顶部后再往下拉，外层接着滚回去。
 */
class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), NestedScrollingParent3 {

    /** 当前显示的商品流列表 */
    var childRecyclerView: ChildRecyclerView? = null
    /**
     * Last fling velocity; a positive value moves further down the list. It is cleared after the
     * handoff or when scrolling stops, so a later drag never passes on an old value.
     */
    private var flingVelocityY = 0

    init {
        overScrollMode = OVER_SCROLL_NEVER
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 惯性滚到底（商品流吸顶）后，余下的速度交给子列表
                if (flingVelocityY > 0 && !canScrollVertically(1)) {
                    // Example: a fling of 8000 px/s that reaches the sticky point hands 4000 to
                    // the child.
                    childRecyclerView?.fling(0, flingVelocityY / 2)
                    flingVelocityY = 0
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) flingVelocityY = 0
            }
        })
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        flingVelocityY = velocityY
        return super.fling(velocityX, velocityY)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // 落在子列表里的手势由子列表自己处理，再通过嵌套滚动带动外层
        val child = childRecyclerView
        if (child != null && child.isShown) {
            val rect = Rect()
            if (child.getGlobalVisibleRect(rect) && rect.contains(e.rawX.toInt(), e.rawY.toInt())) {
                return false
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts only vertical scrolls that come from a ChildRecyclerView.
        return target is ChildRecyclerView && axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        childRecyclerView = target as ChildRecyclerView
        // Stops any outer fling in progress so both lists do not move at once.
        stopScroll()
    }

    override fun onStopNestedScroll(target: View, type: Int) {
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // 上滑：外层还没到底就先滚外层；下滑：子列表已在顶部就滚外层
        val scrollParent = (dy > 0 && canScrollVertically(1)) ||
                (dy < 0 && !target.canScrollVertically(-1) && canScrollVertically(-1))
        if (scrollParent) {
            val before = computeVerticalScrollOffset()
            scrollBy(0, dy)
            // Reports only the distance that actually moved. With dy 50 and 20px left before the
            // feeds row sticks, consumed is 20 and the child scrolls the other 30.
            consumed[1] = computeVerticalScrollOffset() - before
        }
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        type: Int, consumed: IntArray
    ) {
        val before = computeVerticalScrollOffset()
        // Distance the child could not use, such as a downward drag past its top, moves the outer
        // list. The moved amount is added to what the child already consumed.
        if (dyUnconsumed != 0) scrollBy(0, dyUnconsumed)
        consumed[1] += computeVerticalScrollOffset() - before
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int
    ) {
        // The older callback form forwards with a scratch array whose result is discarded.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, IntArray(2))
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // 外层未吸顶时，上抛的惯性先给外层
        if (velocityY > 0 && canScrollVertically(1)) {
            // Returning true keeps the child from flinging. The outer fling then reaches the
            // handoff in onScrolled once the feeds row sticks.
            fling(0, velocityY.toInt())
            return true
        }
        return false
    }
}
