/*
 * Shows the user's bound bank cards and, depending on the "type" extra, either returns a tapped
 * card to the caller or offers to unbind it. Loading goes through WalletPresenter: each request
 * carries a Message whose what code routes the reply back into handleMessage, which fills the
 * adapter. After an unbind, or after the add-card screen returns RESULT_OK, the adapter is cleared
 * and page 1 is requested again with size 100, so the list matches the server after each change.
 */
package com.calvono.usermodule.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvono.basemodule.BaseActivity
import com.calvono.basemodule.dialog.NormalSelectionDialog
import com.calvono.basemodule.utils.DisplayUtil
import com.calvono.basemodule.widget.SpaceItemDecoration
import com.calvono.usermodule.R
import com.calvono.usermodule.login.presenter.WalletPresenter
import com.calvono.usermodule.wallet.adapter.BindBankListAdapter
import com.calvono.usermodule.wallet.model.BankCardListModel
import com.calvono.usermodule.wallet.model.BankCardModel
import kotlinx.android.synthetic.main.activity_bank_list.*
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class BankListActivity : BaseActivity<WalletPresenter>(), IView {
    private var adapter: BindBankListAdapter? = null
    /**
     * Page and size of the first load only; the reloads after a change pass 1 and 100 directly
     * instead.
     */
    var pageNumber: Int = 1
    var pageSize: Int = 10
    var type: String = TYPE_SELECT
    lateinit var deleteDialog: NormalSelectionDialog

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_bank_list
    }

    override fun getTitleBarId(): Int {
        return R.id.titlebar
    }

    override fun initData(savedInstanceState: Bundle?) {
        titlebar.setTitle("银行卡列表")
        // Compared against TYPE_SELECT and TYPE_MANAGE with equals, so callers must pass those
        // constants exactly, including the trailing space in TYPE_MANAGE. Without one, it selects.
        type = intent.getStringExtra("type") ?: TYPE_SELECT
        adapter = BindBankListAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this@BankListActivity)
        recyclerView.addItemDecoration(SpaceItemDecoration(0, DisplayUtil.dip2px(this@BankListActivity, 9f)))
        recyclerView.adapter = adapter
        // Loading happens only when a presenter exists; str "add" makes handleMessage append this
        // page rather than replace the list.
        if (mPresenter != null) {
            var message = Message.obtain(this, BIND_BANK_LIST_CODE)
            message.str = "add"
            mPresenter?.bindBankList(pageNumber, pageSize, message)
        }
        // In select mode the tapped card is put into this activity's own intent and returned as
        // the result, then the screen closes; in manage mode the card's id goes to the unbind
        // dialog.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bankCardModel = adapter.getItem(position) as BankCardModel
            if (type.equals(TYPE_SELECT)) {
                intent.putExtra("data", bankCardModel)  //设置要返回的数据
                setResult(RESULT_OK, intent)
                finish()
            } else if (type.equals(TYPE_MANAGE)) {
                setDeleteDialog(bankCardModel.id.toString())
            }
        }
        // Opens the add-card screen with DELETE_BANK_CARD_REQUEST_CODE, so onActivityResult
        // reloads the list when that screen returns RESULT_OK.
        btn_withdrawal.setOnClickListener {
            AddBankActivity.startMe(this, mContext, null, DELETE_BANK_CARD_REQUEST_CODE)
        }
    }

    /**
     * Builds a dialog with a single row, position 0, which starts the unbind for bankId; the
     * cancel button or a touch outside closes it without sending any request.
     */
    private fun setDeleteDialog(bankId: String) {
        val list: MutableList<String> = java.util.ArrayList()
        list.add("解除绑定")
        deleteDialog = NormalSelectionDialog.Builder(this)
            .setlTitleVisible(false)
            .setItemHeight(50)
            .setItemWidth(1f)
            .setItemTextColor(R.color.color_F6434C)
            .setItemTextSize(mContext.resources.getDimensionPixelOffset(R.dimen.sp_18))
            .setCancleButtonText("取消")
            .setOnItemListener { button, position ->
                if (position == 0) {
                    // The delete message's what is DELETE_BANK_CARD_REQUEST_CODE, so a finished
                    // delete comes back through handleMessage and reloads the list.
                    mPresenter?.deleteBank(Message.obtain(this, DELETE_BANK_CARD_REQUEST_CODE), bankId)
                    deleteDialog.dismiss()
                }
            }.setCanceledOnTouchOutside(true).build()
        deleteDialog.setDataList(list)
        deleteDialog.show()
    }

    override fun showMessage(message: String) {

    }

    override fun obtainPresenter(): WalletPresenter = WalletPresenter(this@BankListActivity, ArtUtils.obtainAppComponentFromContext(this))

    override fun handleMessage(message: Message) {
        when (message.what) {
            BIND_BANK_LIST_CODE -> {
                // A reply whose obj is not a BankCardListModel is ignored. A null data list leaves
                // the rows untouched, but the load-more state is still set: with pageNumber 1 of
                // totalPage 3 loading stays open, while at 3 of 3 loadMoreEnd(true) marks the end.
                if (message.obj is BankCardListModel) {
                    val bankCardListModel = message.obj as BankCardListModel
                    val list = bankCardListModel.data
                    if (list != null) {
                        // Only str "refresh" replaces the rows; "add" and a message with no str
                        // both append, which is why both reload paths clear the list first.
                        if ("refresh" == message.str) {
                            adapter?.replaceData(list)
                        } else {
                            adapter?.addData(list)
                        }
                    }
                    if (bankCardListModel.pageNumber < bankCardListModel.totalPage) {
                        adapter?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreEnd(true)
                    }
                }
            }
            // A finished unbind empties the shown rows and requests page 1 with up to 100 cards,
            // whose reply lands in the BIND_BANK_LIST_CODE branch.
            DELETE_BANK_CARD_REQUEST_CODE -> {
                if (mPresenter != null) {
                    adapter?.data?.clear()
                    mPresenter?.bindBankList(1, 100, Message.obtain(this, BIND_BANK_LIST_CODE))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
        if (requestCode == DELETE_BANK_CARD_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mPresenter != null) {
                adapter?.data?.clear()
                mPresenter?.bindBankList(1, 100, Message.obtain(this, BIND_BANK_LIST_CODE))
            }
        }
    }

    companion object {
        const val TYPE_SELECT = "select"

        const val TYPE_MANAGE = "manage "

        const val BIND_BANK_LIST_CODE = 1;
        /**
         * 0X20 is 32. It serves both as the add-card request code and as the what of the delete
         * message, and both lead to the same reload.
         */
        const val DELETE_BANK_CARD_REQUEST_CODE = 0X20;


        /**
         * Launches for a result from a fragment, so a card picked in select mode reaches that
         * fragment under the given requestCode.
         */
        fun startMe(fragment: Fragment, mContext: Context, bundle: Bundle?, requestCode: Int) {
            val intent = Intent(mContext, BankListActivity::class.java)
            if (bundle != null)
                intent.putExtras(bundle);
            fragment.startActivityForResult(intent, requestCode);
        }

        /**
         * No result reaches the caller from this launch, so it suits the manage mode that
         * WalletActivity opens.
         */
        fun startMe(activity: AppCompatActivity, mContext: Context, bundle: Bundle?) {
            val intent = Intent(mContext, BankListActivity::class.java)
            if (bundle != null)
                intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
