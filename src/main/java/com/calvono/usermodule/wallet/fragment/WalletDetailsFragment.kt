package com.calvono.usermodule.wallet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.calvono.basemodule.BaseFragment
import com.calvono.basemodule.basevo.BaseVo
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener
import com.calvono.basemodule.widget.LoadMoreWrapper
import com.calvono.usermodule.R
import com.calvono.usermodule.login.presenter.WalletPresenter
import com.calvono.usermodule.wallet.adapter.WalletDetailListAdapter
import com.calvono.usermodule.wallet.bean.WalletFlowBean
import com.calvono.usermodule.wallet.model.WalletFollowModel

import kotlinx.android.synthetic.main.fragment_wallet_details.*

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class WalletDetailsFragment() : BaseFragment<WalletPresenter>(), IView {
    /** Kept in the arguments, so a page the system restores keeps its type. */
    val detailsType: String get() = requireArguments().getString("detailsType", "")
    var isLoadingMore: Boolean = false
    var wrapper: LoadMoreWrapper? = null
    var pageNumber = 1
    var list: MutableList<WalletFlowBean> = arrayListOf()

    constructor(detailsType: String) : this() {
        arguments = Bundle().apply { putString("detailsType", detailsType) }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wallet_details, null)
    }

    override fun initData(savedInstanceState: Bundle?) {
        getWalletFlow(pageNumber)
        ArtUtils.configRecyclerView(fg_wallet_details_rv, LinearLayoutManager(mContext))
        val walletDetailListAdapter = WalletDetailListAdapter(
            R.layout.item_fg_wallet_detail_list_layout,
            list
        )
        wrapper = LoadMoreWrapper(walletDetailListAdapter)
        fg_wallet_details_rv.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                // Fetch the next page only if the last response reported more pages; otherwise
                // show the end footer. Nothing more is asked for while a page is on its way.
                if (wrapper!!.getLoadState() == wrapper!!.LOADING) {
                    return
                }
                if (isLoadingMore) {
                    pageNumber++

                    wrapper!!.setLoadState(wrapper!!.LOADING)
                    getWalletFlow(pageNumber)
                } else {
                    wrapper!!.setLoadState(wrapper!!.LOADING_END)
                }
            }
        })

        fg_wallet_details_rv.adapter = wrapper
    }


    private fun getWalletFlow(pageNumber: Int) {
        val map = mutableMapOf<String, String>()
        map["type"] = detailsType
        map["pageNumber"] = "$pageNumber"
        // Fixed page size; pageNumber counts from 1.
        map["pageSize"] = "20"

        // The response arrives in handleMessage; the what code 0 must match the check there.
        mPresenter.getWalletFlow(Message.obtain(this, 0), map)
    }

    override fun setData(data: Any?) {
        TODO("not implemented")
    }


    override fun obtainPresenter(): WalletPresenter? {
        return WalletPresenter(mContext, ArtUtils.obtainAppComponentFromContext(mContext))
    }

    override fun showMessage(message: String) {
        TODO("not implemented")
    }

    override fun handleMessage(message: Message) {
        // A page the pager has replaced, as after the screen is rebuilt, has no views for its reply.
        if (view == null) return
        if (message.what == 0) {
            // A null result or a first page with no rows shows the empty layout and returns before
            // list, flag or footer change.
            if (message.obj == null) {
                showEmpty()
                return
            }
            val data =
                (message.obj as BaseVo<WalletFollowModel>).data
            if (data.data.isEmpty()) {
                // A later page with no rows ends the list and keeps the rows already shown.
                if (pageNumber == 1) showEmpty() else wrapper!!.setLoadState(wrapper!!.LOADING_END)
                return
            }
            fg_wallet_details_empty.showSuccess()
            if (pageNumber == 1) {//首次加载

                fg_wallet_details_empty.showSuccess()
            }
            // Here this flag means more pages remain, not a request in flight: totalPage 3 gives
            // true after pages 1 and 2, false after page 3.
            isLoadingMore = pageNumber < (data.totalPage)
            // Rows are appended, so earlier pages stay in list and the wrapper is redrawn as a
            // whole.
            list.addAll(data.data)
            wrapper!!.setLoadState(wrapper!!.LOADING_COMPLETE)
            wrapper!!.notifyDataSetChanged()
        }

    }


    /*显示空布局*/
    fun showEmpty() {
        fg_wallet_details_empty.findViewById<ImageView>(R.id.tvEmptyIv).layoutParams =
            LinearLayout.LayoutParams(
                resources.getDimension(R.dimen.dp_86).toInt(),
                resources.getDimension(R.dimen.dp_135).toInt()
            )
        // detailsType "1" selects the income message; any other value selects the expense message.
        val text: String = if (detailsType == "1") {
            "暂时没有收入明细"
        } else {
            "暂时没有支出明细"
        }
        fg_wallet_details_empty.showEmpty(text, R.mipmap.not_data)
    }


}
