/*
 * Supplies a ViewPager2 with a fixed number of CzzqFragment pages, one per position.
 */
package com.calvono.goodsmodule.mvp.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calvono.goodsmodule.mvp.ui.fragment.CzzqFragment

class CzzqPagerAdapter(fragmentActivity: FragmentActivity, private val totalPage: Int):
    FragmentStateAdapter(fragmentActivity) {
    /**
     * Builds a fresh CzzqFragment with the page index; a totalPage of 3 gives pages 0, 1 and 2.
     */
    override fun createFragment(position: Int): Fragment {
        return CzzqFragment(position)
    }

    override fun getItemCount(): Int {
        return totalPage
    }
}
