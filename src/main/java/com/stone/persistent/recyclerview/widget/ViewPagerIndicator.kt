/*
 * Draws a rounded grey track with a red thumb one page wide. setViewPager2 stores the page count
 * and current page. A page callback then updates position as a fractional page index and redraws.
 */
package com.stone.persistent.recyclerview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * 菜单分页的滑块指示器：灰色轨道上，当前页的一段随翻页移动
 */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pageCount = 1
    private var position = 0f

    fun setViewPager2(viewPager2: ViewPager2, pageCount: Int) {
        this.pageCount = pageCount
        position = viewPager2.currentItem.toFloat()
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Page plus offset, so halfway from page 1 to page 2 gives 1.5.
                this@ViewPagerIndicator.position = position + positionOffset
                invalidate()
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        paint.color = Color.LTGRAY
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        // With width 300 and 3 pages the thumb is 100 wide, and at position 1.5 it spans 150 to
        // 250. A page count of 0 is treated as 1 to avoid dividing by zero.
        val thumb = width.toFloat() / pageCount.coerceAtLeast(1)
        paint.color = Color.RED
        canvas.drawRoundRect(RectF(thumb * position, 0f, thumb * (position + 1), height.toFloat()), radius, radius, paint)
    }
}
