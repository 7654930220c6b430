/*
 * A list row that sets up the menu ViewPager2 with a MenuPagerAdapter built from the activity and
 * attaches a ViewPagerIndicator to it. All setup happens once in init, so a recycled holder keeps
 * the same adapter.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calvono.goodsmodule.R
import com.stone.persistent.recyclerview.adapter.MenuPagerAdapter
import com.stone.persistent.recyclerview.widget.ViewPagerIndicator

class MenuViewHolder(itemView: View, activity: AppCompatActivity) : RecyclerView.ViewHolder(itemView) {

    init {
        // Keeps one page on each side of the current page laid out.
        itemView.findViewById<ViewPager2>(R.id.home_menu_viewpager2).offscreenPageLimit = 1
        itemView.findViewById<ViewPager2>(R.id.home_menu_viewpager2).adapter =
            MenuPagerAdapter(activity)
        itemView.findViewById<ViewPagerIndicator>(R.id.home_menu_indicator).setViewPager2(
            itemView.findViewById(R.id.home_menu_viewpager2),
            1
        )
    }
}
