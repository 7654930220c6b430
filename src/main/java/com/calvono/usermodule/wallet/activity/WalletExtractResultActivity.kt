/*
 * Shows the result of a wallet withdrawal. startMe launches the screen with an optional Bundle,
 * and initData copies the "money" and "type" extras into the layout's text views. The button in
 * the layout only closes the screen.
 */
package com.calvono.usermodule.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.calvono.basemodule.BaseActivity
import com.calvono.usermodule.R

import kotlinx.android.synthetic.main.activity_wallet_extract_result.*

import me.jessyan.art.mvp.BasePresenter
import me.jessyan.art.mvp.IModel

class WalletExtractResultActivity : BaseActivity<BasePresenter<IModel>>(),
    View.OnClickListener {

    companion object {

        /**
         * Copies every entry of the given Bundle into the Intent extras; a null bundle starts the
         * screen with no extras at all.
         */
        fun startMe(mContext: Context, bundle: Bundle?) {
            val intent = Intent(mContext, WalletExtractResultActivity::class.java)
            bundle?.apply {
                intent.putExtras(this)
            }
            mContext.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_wallet_extract_result

    override fun getTitleBarId(): Int = R.id.title

    override fun initData(savedInstanceState: Bundle?) {
        val extras = intent.extras
        extras?.let {
            val money = it.getString("money")
            val type = it.getString("type")
            // Only the exact value "bank" picks the bank-card label; a missing type or any other
            // value shows the WeChat label.
            if (type == "bank") {
                wallet_extract_result_channel.text = "到银行卡"
            } else {
                wallet_extract_result_channel.text = "到微信"
            }
            wallet_extract_result_num.text = money
        }

        wallet_extract_result_btn.setOnClickListener(this)
    }

    /**
     * Any click from a view other than the result button is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.wallet_extract_result_btn -> {
                finish()
            }
        }
    }
}
