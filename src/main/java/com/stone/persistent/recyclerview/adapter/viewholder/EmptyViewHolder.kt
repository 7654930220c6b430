/*
 * A list row that fetches recommended goods and advert banners through HomePresent, then fills a
 * vertical ViewPager2 of recommendation pages and an auto-turning Banner. Both requests are sent
 * from init with this holder as the IView, and handleMessage sorts the replies by message.what. A
 * tap on the rotation layout and an RxJava interval both advance recommendPage, wrapping it at
 * totalPage. The interval is disposed when the activity reaches ON_DESTROY.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calvono.basemodule.basevo.PublicIntentVo
import com.calvono.basemodule.utils.PublicModelItentUtils
import com.calvono.goodsmodule.R
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo
import com.calvono.goodsmodule.mvp.present.HomePresent
import com.calvono.goodsmodule.mvp.ui.adapter.BannerAdapter
import com.calvono.goodsmodule.mvp.ui.adapter.CzzqAdapter
import com.calvono.goodsmodule.mvp.ui.adapter.CzzqPagerAdapter
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class EmptyViewHolder(itemView: View, private val context: AppCompatActivity) : RecyclerView.ViewHolder(itemView),
    IView {

    /**
     * 1-based page number; the pager index is always recommendPage - 1.
     */
    private var recommendPage = 1
    /**
     * The message.what value handleMessage treats as recommendation data.
     */
    private val recommendTag = 2
    private var advertTag = 3
    /**
     * Page count from the last recommendation reply. It stays 0 until then, so any advance wraps
     * straight back to page 1: recommendPage goes to 2, 2 > 0, and it resets to 1.
     */
    private var totalPage = 0
    private lateinit var bannerAdapter: BannerAdapter
    private var recommendIsLoadingMore = false
    /**
     * Kept so a banner click can map the banner's current page back to its full PublicIntentVo.
     * Only an advert reply fills it.
     */
    private lateinit var bannerlist: List<PublicIntentVo>
    private var goodsAdapter: CzzqAdapter? = null

    init {
        // One presenter sends both requests, and their replies come back through handleMessage on
        // this holder.
        val homePresent = HomePresent(ArtUtils.obtainAppComponentFromContext(context))
        homePresent.homeRecommend(Message.obtain(this), recommendPage)
        homePresent.homeButtom(Message.obtain(this, advertTag), "advert")
        // Starts with no data; the advert reply later fills it with image strings through
        // setNewData.
        bannerAdapter = BannerAdapter(null)
        bannerAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int,
            ) {
                // Indexes bannerlist by the Banner's current page rather than the clicked
                // position. This works because the adapter's images are in the same order as
                // bannerlist.
                val currentPager = itemView.findViewById<Banner>(R.id.banner).currentPager
                PublicModelItentUtils.publicIntent(context, bannerlist[currentPager])
            }
        }
        val indicatorView = IndicatorView(context)
            .setIndicatorColor(Color.DKGRAY)
            .setIndicatorSelectorColor(Color.WHITE)
        itemView.findViewById<Banner>(R.id.banner).setIndicator(indicatorView)
            .setAdapter(bannerAdapter)
        // The banner turns every 4000 ms, which is 4 s.
        itemView.findViewById<Banner>(R.id.banner).setAutoTurningTime(4000L)

        itemView.findViewById<RelativeLayout>(R.id.rl_rotation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With totalPage 3, recommendPage runs 1, 2, 3 and then wraps to 1. The ViewPager2
                // index is one less, so it runs 0, 1, 2, 0.
                recommendPage++
                if (recommendPage > totalPage) {
                    recommendPage = 1
                }
                itemView.findViewById<ViewPager2>(R.id.vp_commend).setCurrentItem(recommendPage - 1, true)
            }
        })
        // 200 ticks, 3 s apart, the first with no delay, so auto-advance stops after about 10
        // minutes, or when the activity is destroyed. Each tick uses the same wrap as the tap. It
        // is observed on the main thread because it moves the ViewPager2.
        val timer = Observable.intervalRange(1, 200, 0, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    recommendPage++
                    if (recommendPage > totalPage) {
                        recommendPage = 1
                    }
                    itemView.findViewById<ViewPager2>(R.id.vp_commend).setCurrentItem(recommendPage - 1, true)
                }
            })
        // Bound to the activity lifecycle, not to this holder, so recycling the row does not stop
        // the timer.
        context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) timer.dispose()
        })
    }

    override fun showMessage(message: String) {
    }

    override fun handleMessage(message: Message) {
        if (message.what == recommendTag) {
            val goodsListResponseVo = message.obj as GoodsListResponseVo
            totalPage = goodsListResponseVo.totalPage

            // Each recommendation reply installs a new CzzqPagerAdapter with totalPage pages,
            // replacing any earlier one.
            itemView.findViewById<ViewPager2>(R.id.vp_commend).orientation =
                ViewPager2.ORIENTATION_VERTICAL
            itemView.findViewById<ViewPager2>(R.id.vp_commend).adapter =
                CzzqPagerAdapter(context, totalPage)

        } else if (message.what == advertTag) {
            // A payload that is not a list is ignored, and the banner stays as it was.
            if (message.obj is List<*>) {
                bannerlist = message.obj as List<PublicIntentVo>
                val bannerStringList = mutableListOf<String>()
                if (bannerlist.isNotEmpty()) {
                    itemView.findViewById<Banner>(R.id.banner).visibility = View.VISIBLE
                    for (banner in bannerlist) {
                        // Adds one image string per advert, in bannerlist order, so a banner page
                        // index is also a bannerlist index.
                        bannerStringList.add(banner.detail.image)
                    }
                    bannerAdapter.setNewData(bannerStringList)
                } else {
                    // An empty list hides the banner, and bannerlist is still replaced by that
                    // empty list.
                    itemView.findViewById<Banner>(R.id.banner).visibility = View.GONE
                }
            }
        }
    }
}
