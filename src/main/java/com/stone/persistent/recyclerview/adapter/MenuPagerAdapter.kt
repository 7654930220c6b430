/*
 * Supplies a ViewPager2 with one page: a MenuGridFragment whose page field is set from the
 * position.
 */
package com.stone.persistent.recyclerview.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.stone.persistent.recyclerview.fragment.MenuGridFragment

class MenuPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * A count of 1 means createFragment is only asked for position 0.
     */
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment {
        val fragment = MenuGridFragment()
        fragment.page = position
        return fragment
    }

}
