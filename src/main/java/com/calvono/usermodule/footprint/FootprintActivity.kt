/*
 * Shows a paged list of footprint rows backed by FootprintPresenter, with pull-to-refresh,
 * load-more and a delete action on each row. Each request goes out as a Message whose what is
 * FOOTPRINT_DATA_CODE or FOOTPRINT_DELETE_CODE. Data requests carry "refresh" or "add" in str, and
 * delete requests carry the row in obj. The presenter's reply comes back through handleMessage,
 * which branches on the same what code. initData wires the adapter and its listeners, then calls
 * onRefresh, so the first page loads through the same path as a swipe.
 */
package com.calvono.usermodule.footprint

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvono.basemodule.BaseActivity
import com.calvono.basemodule.JumpUtils
import com.calvono.basemodule.dialog.MessageDialog
import com.calvono.basemodule.utils.DisplayUtil
import com.calvono.basemodule.widget.SpaceItemDecoration
import com.calvono.usermodule.R
import com.calvono.usermodule.footprint.adapter.FootprintAdapter
import com.calvono.usermodule.footprint.model.FootprintModel
import com.calvono.usermodule.footprint.presenter.FootprintPresenter

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

/**
 * Description：我的足迹
 */
class FootprintActivity : BaseActivity<FootprintPresenter>(), IView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These lateinit views are assigned only in findViewById, so reading them before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rlNotData: RelativeLayout
    var recyclerView: RecyclerView? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var adapter: FootprintAdapter? = null

    companion object {
        /**
         * Each code is used both as the request's what and as the reply's what, so handleMessage
         * can route the presenter's answer.
         */
        const val FOOTPRINT_DATA_CODE = 1
        const val FOOTPRINT_DELETE_CODE = 2
        /**
         * A null bundle starts the screen without extras.
         */
        fun startMe(mContext: Context, bundle: Bundle?) {
            val intent = Intent(mContext, FootprintActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            mContext.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_footprint
    }

    override fun getTitleBarId(): Int {
        return R.id.titlebar
    }

    override fun findViewById() {
        rlNotData = findViewById(R.id.rl_not_data)
        recyclerView = findViewById(R.id.recyclerView)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        // The refresh spinner scales as it is pulled and stops at an offset of 150 pixels.
        swipeRefreshLayout.setProgressViewEndTarget(true, 150)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

        adapter = FootprintAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The 15dp gap is converted to pixels for the current screen density before it is passed
        // as the decoration's second argument.
        recyclerView?.addItemDecoration(SpaceItemDecoration(0, DisplayUtil.dip2px(this, 15F)))
        recyclerView?.adapter = adapter
        adapter?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The !! throws if the adapter reports a child click with a null view.
                when (view!!.id) {
                    // This child view does not delete at once: it opens a confirm dialog, and only
                    // onConfirm sends the request.
                    R.id.item_my_collection_join -> {
                        val item = (adapter as FootprintAdapter).getItem(position)
                        item?.let {
                            MessageDialog.Builder(this@FootprintActivity)
                                    .setTitle("")
                                    .setMessage("确定删除吗？")
                                    .setConfirm("确定")
                                    .setCancel("取消")
                                    .setListener(object : MessageDialog.OnListener {
                                        override fun onConfirm(dialog: Dialog?) {
                                            val message = Message.obtain(this@FootprintActivity, FOOTPRINT_DELETE_CODE)
                                            // The clicked row travels in obj so the delete reply
                                            // drops that row, wherever rows moved meanwhile,
                                            // without another fetch.
                                            message.obj = it
                                            mPresenter?.deleteFootprint(it.productId, message)
                                        }

                                        override fun onCancel(dialog: Dialog?) {
                                        }
                                    }).show()
                        }
                    }
                    R.id.order_commodity_shop -> {
                        val item = (adapter as FootprintAdapter).getItem(position)
                        item?.let {
                            val bundle = Bundle()
                            // The shop screen receives the id as a String under "shopId", taken
                            // from the row's shopDTO.
                            bundle.putString("shopId", it.shopDTO.shopId.toString())
                            JumpUtils.intentActivity("/goods/ShopActivity", bundle)
                        }
                    }
                }
            }
        }
        adapter?.setOnItemClickListener { listAdapter, _, position ->
            val item = (listAdapter as FootprintAdapter).getItem(position)
            val bundle = Bundle()
            item?.let {
                // The goods screen reads productId as an Int under the key "id", while the delete
                // call passes productId without conversion.
                bundle.putInt("id", it.productId.toInt())
                JumpUtils.intentActivity("/goods/goodsInfoActivity", bundle)
            }
        }
        // Load-more requests use str "add", so their reply is appended rather than replacing the
        // list.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            val message = Message.obtain(this, FOOTPRINT_DATA_CODE)
            message.str = "add"
            mPresenter?.getFootprintData(message)
        }, recyclerView)
        onRefresh()
    }

    override fun obtainPresenter(): FootprintPresenter? {
        return FootprintPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            FOOTPRINT_DATA_CODE -> {
                // Both refresh and load-more replies end here, so the spinner is cleared whichever
                // one triggered the request.
                if (swipeRefreshLayout.isRefreshing)
                    swipeRefreshLayout.isRefreshing = false
                val footprintModel = message.obj as FootprintModel
                // A total of 0 shows the empty view and hides the list, but it leaves the
                // adapter's rows and load-more state untouched.
                if (footprintModel.totalSize == 0) {
                    rlNotData.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                } else {
                    rlNotData.visibility = View.GONE
                    recyclerView?.visibility = View.VISIBLE
                    footprintModel.data?.let { rows ->
                        if ("refresh" == message.str) {
                            adapter?.replaceData(rows)
                        } else {
                            adapter?.addData(rows)
                        }
                    }
                    // For example, pageNumber 3 with totalPage 3 ends paging and hides the end
                    // footer; with pageNumber 2, loadMoreComplete lets the next scroll request
                    // another page.
                    if (footprintModel.pageNumber >= footprintModel.totalPage) {
                        adapter?.loadMoreEnd(true)
                    } else {
                        adapter?.loadMoreComplete()
                    }
                }
            }
            FOOTPRINT_DELETE_CODE -> {
                // obj is the row captured when the delete dialog opened. That row is removed
                // locally once the presenter answers.
                adapter?.data?.remove(message.obj as FootprintModel.DataBase)
                // Re-mark group headers: the first item of each operate time gets type 0
                var ctime = ""
                // Example: rows with times A, A, B have types 0, 1, 0. If the first A row is
                // deleted, the remaining A row becomes 0, so it shows the header.
                adapter?.data?.forEach {
                    if (ctime != it.operateTime) {
                        ctime = it.operateTime
                        it.type = 0
                    } else {
                        it.type = 1
                    }
                }
                // A full refresh is used because recomputing the types can change any row, not
                // only those near the deleted one.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun showMessage(message: String) {
        TODO("not implemented")
    }

    /**
     * initData also calls this method for the first load, so the initial page uses the replace
     * path.
     */
    override fun onRefresh() {
        val message = Message.obtain(this, FOOTPRINT_DATA_CODE)
        message.str = "refresh"
        mPresenter?.getFootprintData(message)
    }

}
