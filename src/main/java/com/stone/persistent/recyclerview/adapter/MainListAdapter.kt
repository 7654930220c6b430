/*
 * Adapter for the home outer list. It always has exactly four rows, and each row's view type
 * equals its position, so every TYPE_ constant is also that row's index. onCreateViewHolder builds
 * each row from its own layout and hands it the activity. The only binding done here is the
 * recommend row's title and background, which setRecommendTitle stores and then refreshes by
 * position.
 */
package com.stone.persistent.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvono.basemodule.utils.GlideUtils
import com.calvono.goodsmodule.R
import com.stone.persistent.recyclerview.adapter.viewholder.CarouselViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.EmptyViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.FeedsViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.MenuViewHolder

/**
 * 首页外层列表的行：轮播、菜单、超值专区 + 广告、商品流（最后一行，占满一屏，吸顶后由子列表接着滚）
 */
class MainListAdapter(private val activity: AppCompatActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recommendTitle: String? = null
    private var recommendBg: String? = null

    fun setRecommendTitle(title: String, bg: String) {
        recommendTitle = title
        recommendBg = bg
        // TYPE_RECOMMEND is used as a position here, which works because view type and position
        // are the same.
        notifyItemChanged(TYPE_RECOMMEND)
    }

    override fun getItemCount(): Int = 4

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return when (viewType) {
            TYPE_CAROUSEL -> CarouselViewHolder(inflater.inflate(R.layout.home_row_carousel, parent, false), activity)
            TYPE_MENU -> MenuViewHolder(inflater.inflate(R.layout.home_row_menu, parent, false), activity)
            // The recommend row uses a plain holder; its content is filled in onBindViewHolder.
            TYPE_RECOMMEND -> EmptyViewHolder(inflater.inflate(R.layout.home_row_recommend, parent, false), activity)
            else -> FeedsViewHolder(inflater.inflate(R.layout.home_row_feeds, parent, false), activity)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Until setRecommendTitle has run, the title is null and the row keeps what its layout
        // defines. The background is loaded only together with a title.
        if (position == TYPE_RECOMMEND && recommendTitle != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_recommend_title).text = recommendTitle
            GlideUtils.loadNormalImageAndInto(activity, recommendBg, holder.itemView.findViewById<ImageView>(R.id.iv_recommend_bg))
        }
    }

    companion object {
        const val TYPE_CAROUSEL = 0
        const val TYPE_MENU = 1
        const val TYPE_RECOMMEND = 2
        const val TYPE_FEEDS = 3
    }
}
