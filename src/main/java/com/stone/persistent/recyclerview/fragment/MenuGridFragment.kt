/*
 * Shows a five-column grid of menu entries loaded through HomePresent. initData builds an empty
 * adapter and attaches it with a five-span grid layout. It then wires item clicks and asks the
 * presenter for the "diamond" data, tagging the request as message 1 for this fragment. The reply
 * arrives in handleMessage, which refreshes the adapter only when what is 1 and the payload is a
 * list. A click records the entry's detail id through clickTimes and then opens the entry's
 * target.
 */
package com.stone.persistent.recyclerview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvono.basemodule.BaseFragment
import com.calvono.basemodule.basevo.PublicIntentVo
import com.calvono.basemodule.utils.PublicModelItentUtils
import com.calvono.goodsmodule.R
import com.calvono.goodsmodule.mvp.present.HomePresent
import com.calvono.goodsmodule.mvp.ui.adapter.HomeModelAdapter

import me.jessyan.art.base.DefaultAdapter
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

/**
 * 菜单
 */
class MenuGridFragment : BaseFragment<HomePresent>(), IView {
    /**
     * Created in initData, so a handleMessage call before then does nothing.
     */
    var homeModelAdapter: HomeModelAdapter?=null
    var page: Int = 0
        override fun initView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return inflater.inflate(R.layout.fragment_menu_grid, null)
        }

        override fun initData(savedInstanceState: Bundle?) {
            // The adapter starts with no data; items only arrive through handleMessage.
            homeModelAdapter = HomeModelAdapter(null)
            // view!! requires initView to have already returned the root view, or this throws.
            ArtUtils.configRecyclerView(
                view!!.findViewById(R.id.menu_recyclerview),
                GridLayoutManager(activity, 5)
            )
            view!!.findViewById<RecyclerView>(R.id.menu_recyclerview).adapter =
                homeModelAdapter
            homeModelAdapter?.setOnItemClickListener(object :
                DefaultAdapter.OnRecyclerViewItemClickListener<Any> {
                override fun onItemClick(view: View, viewType: Int, data: Any, position: Int) {
                    // Every adapter item is assumed to be a PublicIntentVo; any other type throws
                    // a ClassCastException.
                    val vo = data as PublicIntentVo
                    mPresenter.clickTimes("" + vo.detail.id)
                    PublicModelItentUtils.publicIntent(activity, vo)
                }
            })
            // The what value 1 here must match the check in handleMessage, or the result is
            // ignored.
            mPresenter.homeJg(
                Message.obtain(
                    this,
                    1
                )
                , "diamond"
            )
        }

        override fun obtainPresenter(): HomePresent? {
            return HomePresent(ArtUtils.obtainAppComponentFromContext(activity))
        }

        override fun showMessage(message: String) {
        }

    override fun handleMessage(message: Message) {
        // The list's element type cannot be checked at runtime, so the cast relies on the
        // presenter sending PublicIntentVo items.
        if (message.what == 1 && message.obj is List<*>) {
            homeModelAdapter?.refresh(message.obj as List<PublicIntentVo>)
        }
    }

    override fun setData(data: Any?) {
    }

}
