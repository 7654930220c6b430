/*
 * Turns a RecyclerView row into an auto-scrolling image carousel whose data arrives later. The
 * init block asks HomePresent for the "carousel" content, passing a Message addressed back to this
 * holder. handleMessage then stores that list and feeds its image URLs to the BannerAdapter. The
 * same bannerlist drives both click navigation and the header colour while paging, so those
 * callbacks index it by the banner's page position.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calvono.basemodule.basevo.PublicIntentVo
import com.calvono.basemodule.utils.PublicModelItentUtils
import com.calvono.goodsmodule.R
import com.calvono.goodsmodule.mvp.model.bean.HomeHeaderColor
import com.calvono.goodsmodule.mvp.present.HomePresent
import com.calvono.goodsmodule.mvp.ui.adapter.BannerAdapter
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.EventBus

class CarouselViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView),
    IView {
    private lateinit var bannerlist: List<PublicIntentVo>
    private val bannerAdapter: BannerAdapter
    /**
     * The Message.what value that marks the banner reply, so handleMessage can tell it apart from
     * other messages.
     */
    private val bannerTag = 0;
    override fun handleMessage(message: Message) {
        if (message.what == bannerTag) {
            // Only the List type is checked at runtime, because generics are erased, so the cast
            // below depends on the sender supplying PublicIntentVo items.
            if (message.obj != null && message.obj is List<*>) {
                bannerlist = message.obj as List<PublicIntentVo>
                val bannerimg = ArrayList<String>();
                // An empty list leaves the adapter's previous images in place rather than clearing
                // them.
                if (bannerlist != null && bannerlist.isNotEmpty()) {
                    for (item in bannerlist) {
                        bannerimg.add(item.detail.image)
                    }
                    bannerAdapter.setNewData(bannerimg)
                }
            }
        }
    }

    /**
     * Text messages are ignored.
     */
    override fun showMessage(message: String) {
    }

    init {
        HomePresent(ArtUtils.obtainAppComponentFromContext(context)).homeJg(Message.obtain(this,bannerTag),"carousel");
        val indicatorView = IndicatorView(context).setIndicatorColor(Color.DKGRAY)
            .setIndicatorSelectorColor(Color.WHITE)
        // Starts with no data; handleMessage sets the images once the list arrives.
        val adapter = BannerAdapter(null)
        bannerAdapter=adapter;
        adapter.setOnItemClickListener { _, _, _ ->
            val banner =itemView.findViewById<Banner>(R.id.banner)

            // The page index is used directly in bannerlist, which matches because the images were
            // added in the list's order.
            val pager=(banner.currentPager);
            PublicModelItentUtils.publicIntent(context,bannerlist.get(pager));

        }
        itemView.findViewById<Banner>(R.id.banner).setOuterPageChangeListener(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Runs many times during a scroll; each non-null colour is posted on EventBus as
                // HomeHeaderColor and also tints v_header_bg, so it must be a string
                // Color.parseColor accepts, such as "#RRGGBB".
                val bannercolor=bannerlist.get(position).bannerColor;
                if(bannercolor!=null){
                    EventBus.getDefault().post(HomeHeaderColor(bannercolor));
                    itemView.findViewById<View>(R.id.v_header_bg)
                        .setBackgroundColor(Color.parseColor(bannercolor))
                }
            }
        })
        itemView.findViewById<Banner>(R.id.banner).setIndicator(indicatorView)
            .setAdapter(adapter)
        // Pages turn automatically every 4000 ms.
        itemView.findViewById<Banner>(R.id.banner)
            .setAutoTurningTime(4000.toLong())
    }


}
