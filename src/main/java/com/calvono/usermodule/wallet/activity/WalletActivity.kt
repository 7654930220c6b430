/*
 * Shows the wallet balance and the yesterdayPrice value from a MyWalletModel passed in the intent,
 * and links to withdrawal, the details list and bank-card management. The model is read once in
 * initData and then reused by onClick to fill the withdrawal bundle. Presenter replies are not
 * handled here, because handleMessage and showMessage are empty.
 */
package com.calvono.usermodule.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.calvono.basemodule.BaseActivity
import com.calvono.basemodule.utils.AmountUtil
import com.calvono.basemodule.utils.StatusBarUtil
import com.calvono.usermodule.R
import com.calvono.usermodule.login.presenter.WalletPresenter
import com.calvono.usermodule.wallet.model.MyWalletModel
import kotlinx.android.synthetic.main.activity_wallet.*
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class WalletActivity : BaseActivity<WalletPresenter>(), IView, View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_wallet;
    }

    var myWalletModel: MyWalletModel? = null;

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        // Any extra that is not a MyWalletModel, including no extra at all, leaves myWalletModel
        // null. In that case toString yields the text "null", and that text is what doubleMoney
        // receives for both fields.
        var extra = intent.getParcelableExtra<Parcelable>("myWalletModel")
        if (extra is MyWalletModel) {
            myWalletModel = extra
        }
        tv_balance.text = AmountUtil.doubleMoney((myWalletModel?.amountFee).toString())
        tv_record_price.text = AmountUtil.doubleMoney((myWalletModel?.yesterdayPrice).toString())
    }

    override fun getTitleBarId(): Int {
        return R.id.title
    }

    override fun findViewById() {
        button.setOnClickListener(this)
        tv_detailed.setOnClickListener(this)
        tv_bank_list.setOnClickListener(this)
    }

    override fun obtainPresenter(): WalletPresenter? = WalletPresenter(this, ArtUtils.obtainAppComponentFromContext(this))

    override fun showMessage(message: String) {
    }

    override fun handleMessage(message: Message) {

    }


    override fun onClick(view: View?) {
        // A null view maps to -1, which matches no id, so the click is ignored.
        when (view?.id ?: -1) {
            R.id.button -> {
                // Without a model, the bundle is sent to WithdrawActivity empty.
                val bundle = Bundle()
                if (myWalletModel != null) {
                    bundle.putDouble("amountFee", myWalletModel!!.amountFee)
                }
                if (myWalletModel != null) {
                    bundle.putInt("withdrawalMinPrice", myWalletModel!!.withdrawalMinPrice);
                }
                WithdrawActivity.startMe(this, bundle);
            }
            R.id.tv_detailed -> {
                WalletDetailsListActivity.startMe(this, null)
            }
            R.id.tv_bank_list -> {
                val bundle = Bundle()
                // TYPE_MANAGE makes a tap in the bank list offer unbinding instead of returning a
                // card.
                bundle.putString("type", BankListActivity.TYPE_MANAGE)
                BankListActivity.startMe(this, mContext, bundle)
            }
        }
    }

    companion object {
        const val MY_WALLET = 1;

        fun startMe(mContext: Context, myWalletModel: MyWalletModel?) {
            val intent = Intent(mContext, WalletActivity::class.java);
            // The cast selects the Parcelable overload of putExtra. A null model is stored as a
            // null extra, which initData then treats as no model.
            intent.putExtra("myWalletModel", myWalletModel as Parcelable?);
            mContext.startActivity(intent);
        }
    }
}
