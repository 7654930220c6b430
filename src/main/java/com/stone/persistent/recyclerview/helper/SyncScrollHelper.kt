/*
 * Links the home header to the outer list's scroll position. initLayout must run after the
 * fragment's view exists and before the other two callbacks fire, because they read views stored
 * in lateinit fields. The scroll listener records the list offset, then moves the search bar and
 * fades the background images over a distance equal to the search bar's height. The refresh
 * callback reads the same offset and translation to block pulling.
 */
package com.stone.persistent.recyclerview.helper

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvono.goodsmodule.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.stone.persistent.recyclerview.extensions.getStatusBarHeight
import com.stone.persistent.recyclerview.library.ParentRecyclerView

/**
 * 首页顶部栏（logo 栏 + 搜索栏）跟随列表：列表上滑时搜索栏收起、背景图淡出；
 * 下拉刷新只在列表回到顶部、顶部栏完全展开时才能拉出
 */
class SyncScrollHelper(private val fragment: Fragment) {
    private lateinit var root: View
    private lateinit var toolbar: View
    private lateinit var searchLayout: View
    private lateinit var backImg1: View
    private lateinit var backImg2: View
    private var listOffset = 0

    /** 顶部栏让出状态栏的高度 */
    fun initLayout() {
        root = fragment.requireView()
        toolbar = root.findViewById(R.id.main_toolbar)
        searchLayout = root.findViewById(R.id.main_search_layout)
        backImg1 = root.findViewById(R.id.main_back_img1)
        backImg2 = root.findViewById(R.id.main_back_img2)
        // Adds the status bar height to the current top padding, so each call pushes the toolbar
        // down again.
        toolbar.setPadding(
            toolbar.paddingLeft, toolbar.paddingTop + fragment.getStatusBarHeight(),
            toolbar.paddingRight, toolbar.paddingBottom
        )
    }

    fun syncRecyclerViewScroll(recyclerView: ParentRecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is the total distance scrolled from the list top, not this event's dy.
                listOffset = recyclerView.computeVerticalScrollOffset()
                val range = searchLayout.height
                // Height is 0 before layout; returning here avoids dividing by zero below.
                if (range <= 0) return
                // Example: a 120px search bar with offset 30 moves up 30 and gets alpha 0.75.
                // Offset 200 is capped at 120, moving the bar fully up with alpha 0.
                val moved = listOffset.coerceAtMost(range)
                searchLayout.translationY = -moved.toFloat()
                val alpha = 1f - moved.toFloat() / range
                backImg1.alpha = alpha
                backImg2.alpha = alpha
            }
        })
    }

    fun syncRefreshPullDown(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setOnChildScrollUpCallback { _, _ -> listOffset > 0 || searchLayout.translationY != 0f }
    }
}
