package com.stone.persistent.recyclerview.widget

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 商品流用的竖直瀑布流
 */
class PersistentStaggeredGridLayoutManager(spanCount: Int) :
    StaggeredGridLayoutManager(spanCount, VERTICAL)
