/*
 * A list row that asks HomePresent for home tags and, when they arrive, builds a TabLayout of
 * custom tab views alongside a horizontal ViewPager2 of HomeTabFragment pages. Selecting a tab
 * moves the pager, and selecting a page selects the tab, so the two listeners keep each other
 * aligned. The tabs, titles and fragments are appended in the same order, and the
 * FragmentStateAdapter takes its count and pages from fragments.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.calvono.goodsmodule.R
import com.calvono.goodsmodule.mvp.model.bean.HomeTagModel
import com.calvono.goodsmodule.mvp.present.HomePresent
import com.calvono.goodsmodule.mvp.ui.fragment.HomeTabFragment

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class FeedsViewHolder(itemView: View, private val context: AppCompatActivity) : RecyclerView.ViewHolder(itemView),
    IView {
    /**
     * Tag 0 is sent with the request and matched again in handleMessage.
     */
    private var homeTag = 0
    private lateinit var tabList: List<HomeTagModel>
    private lateinit var mViewPager: ViewPager2
    private lateinit var mTablayout: TabLayout
    private val titles: ArrayList<String> = ArrayList()
    private val fragments: ArrayList<Fragment> = ArrayList()

    init {
        mViewPager = itemView.findViewById(R.id.main_feeds_view_pager)
        mTablayout = itemView.findViewById(R.id.main_feeds_tablayout)

        val homePresent = HomePresent(ArtUtils.obtainAppComponentFromContext(context))
        homePresent.homeTag(Message.obtain(this, homeTag))
    }

    /**
     * A second reply would append to the same tabs and lists and would register the listeners and
     * the adapter again.
     */
    private fun addData(list: List<HomeTagModel>) {
        for ((index, item) in list.withIndex()) {
            val tab = mTablayout.newTab()
            tab.setCustomView(getTabView(item, index))
            mTablayout.addTab(tab)
            titles.add(item.cateName)
            // cateId is passed as a string. The fragment at index i belongs to tab i.
            fragments.add(HomeTabFragment(item.type, item.cateName, item.cateId.toString()))
        }
        mTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.currentItem = tab.position
            }
        })
        mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // When a page is swiped, this callback selects the matching tab. That tab selection then
        // sets currentItem to the page that is already showing.
        mViewPager.registerOnPageChangeCallback(changeCallback)
        // Uses the activity's fragment manager and lifecycle, so the pages belong to the activity
        // rather than to this row.
        mViewPager.adapter = object : FragmentStateAdapter(
            context.supportFragmentManager, context.lifecycle
        ) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instance for that position instead of creating a new
                // fragment.
                return fragments[position]
            }
        }
    }

    private val changeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // getTabAt gives null for a position that has no tab, and then nothing is selected.
            val tab = mTablayout.getTabAt(position)
            tab?.select()
        }
    }

    fun getTabView(homeTagModel: HomeTagModel, index: Int): View? {
        // The view is inflated with a null parent, so layout params on the root of home_tab_layout
        // are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.home_tab_layout, null)
        val tv = view.findViewById<TextView>(R.id.tv_text)
        tv.text = homeTagModel.cateName
        val tv_explain = view.findViewById<TextView>(R.id.tv_explain)
        tv_explain.text = homeTagModel.subTag
        // Hides the divider only on the last tab. With 3 tags, index 2 gets GONE while 0 and 1
        // stay VISIBLE.
        if (index == tabList.size - 1) {
            view.findViewById<View>(R.id.line).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.line).visibility = View.VISIBLE
        }
        return view
    }

    override fun showMessage(message: String) {
    }

    override fun handleMessage(message: Message) {
        if (message.what == homeTag) {
            // This is assigned before addData runs, because getTabView reads tabList.size.
            tabList = message.obj as List<HomeTagModel>
            addData(tabList)
        }
    }
}
