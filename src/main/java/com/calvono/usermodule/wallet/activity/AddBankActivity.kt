/*
 * Screen for binding a bank card from a holder name, a card number and a reserved mobile number.
 * Each edit of the card number asks the presenter to look up the issuing bank. The reply comes
 * back through handleMessage, which shows the bank name and stores the looked-up number as the
 * bank name view's tag. Submitting runs the field checks in order and stops at the first failure
 * with a toast. bindBank is called only when that tag equals the typed number with spaces removed,
 * and a bind reply closes the screen with RESULT_OK.
 */
package com.calvono.usermodule.wallet.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.calvono.basemodule.BaseActivity
import com.calvono.basemodule.utils.InputTextHelper
import com.calvono.basemodule.utils.toast.ToastUtils
import com.calvono.basemodule.widget.AccountEditText
import com.calvono.usermodule.R
import com.calvono.usermodule.login.presenter.WalletPresenter
import com.calvono.usermodule.wallet.model.BankCardModel
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

/**
 * 添加储蓄卡
 */
class AddBankActivity : BaseActivity<WalletPresenter>(), View.OnClickListener, IView {

    companion object {

        /**
         * These what codes let handleMessage tell which presenter request a reply answers, so the
         * two values must differ.
         */
        const val CHECK_BANKNO_CODE = 1
        const val BIND_BANK_CODE = 2
        /**
         * Starts the screen without expecting a result; extras are copied only when bundle is
         * non-null.
         */
        fun startMe(mContext: Context, bundle: Bundle?) {
            val intent = Intent(mContext, AddBankActivity::class.java)
            if (null != bundle)
                intent.putExtras(bundle)
            mContext.startActivity(intent)
        }


        /**
         * The fragment receives the outcome in its onActivityResult under requestCode, with
         * RESULT_OK after a successful bind reply.
         */
        fun startMe(fragment: Fragment, mContext: Context, bundle: Bundle?, requestCode: Int) {
            val intent = Intent(mContext, AddBankActivity::class.java)
            if (null != bundle)
                intent.putExtras(bundle)
            fragment.startActivityForResult(intent, requestCode)
        }


        fun startMe(activity: AppCompatActivity, mContext: Context, bundle: Bundle?, requestCode: Int) {
            val intent = Intent(mContext, AddBankActivity::class.java)
            if (null != bundle)
                intent.putExtras(bundle)
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }

    }

    private var inputTextHelper: InputTextHelper? = null

    override fun initView(savedInstanceState: Bundle?):Int = R.layout.activity_add_bank

    override fun getTitleBarId(): Int = R.id.titlebar

	override fun initData(savedInstanceState: Bundle?) {
        inputTextHelper = InputTextHelper(findViewById<Button>(R.id.btn_withdrawal))
        inputTextHelper?.addViews(findViewById<AppCompatEditText>(R.id.et_cardholder_name_value), findViewById<AccountEditText>(R.id.et_bank_id_value),
                findViewById<AppCompatEditText>(R.id.et_mobile_id_value))
        findViewById<TextView>(R.id.tv_supported_bank).setOnClickListener(this)
        findViewById<Button>(R.id.btn_withdrawal).setOnClickListener(this)
        //卡号输入框监听
        findViewById<AccountEditText>(R.id.et_bank_id_value).addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // A lookup is sent for every non-empty change with spaces stripped, so "6222 0212"
                // goes out as "62220212". Clearing the field sends nothing, so the last lookup's
                // bank name stays shown.
                if (null != s && s.isNotEmpty()) {
                    if (null != mPresenter) {
                        mPresenter.checkBankNo(s.toString().replace(" ",""), Message.obtain(this@AddBankActivity, CHECK_BANKNO_CODE))
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })
    }

	/**
	 * A null view or an unmatched id does nothing.
	 */
	override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_supported_bank -> SupportBankListActivity.startMe(this, null)
            R.id.btn_withdrawal -> checkProperty()
        }
    }

    /**
     * The order of checks decides which toast the user sees: name, card number, bank name, card
     * and bank match, then mobile.
     */
    private fun checkProperty() {
        //持卡人姓名
        val cardholderName = findViewById<AppCompatEditText>(R.id.et_cardholder_name_value).text.toString().trim()
        if (cardholderName.isEmpty()) {
            ToastUtils.show("请输入持卡人姓名")
            return
        }
        //持卡人本人银行卡
        val bankId = findViewById<AccountEditText>(R.id.et_bank_id_value).text.toString().trim()
        if (bankId.isEmpty()) {
            ToastUtils.show("请输入持卡人本人银行卡号")
            return
        }
        //发卡行
        val sendBankId = findViewById<TextView>(R.id.tv_bank_name_value).text.toString().trim()
        if (sendBankId.isEmpty()) {
            ToastUtils.show("请输入正确的银行卡号")
            return
        }
        // The tag holds the number from the last successful lookup, and a failed lookup sets it to
        // "". If "62220212" was looked up and the user then types "622202123", submit is refused
        // until the new reply updates the tag.
        val tag = findViewById<TextView>(R.id.tv_bank_name_value).tag
        if (null == tag || tag != bankId.replace(" ","")) {
            ToastUtils.show("卡号和发卡行不匹配")
            return
        }
        //手机号
        val mobileId = findViewById<AppCompatEditText>(R.id.et_mobile_id_value).text.toString().trim()
        if (mobileId.isEmpty()) {
            ToastUtils.show("请输入银行卡柜台预留手机号")
            return
        } else if(mobileId.length != 11) {
            ToastUtils.show("请输入正确的银行卡柜台预留手机号")
            return
        }
        if (null != mPresenter) {
            mPresenter.bindBank(bankId.replace(" ",""), "", cardholderName, mobileId, Message.obtain(this, BIND_BANK_CODE))
        }
    }

    override fun obtainPresenter(): WalletPresenter = WalletPresenter(this, ArtUtils.obtainAppComponentFromContext(this))


    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(message: Message) {
        // what selects the request kind; arg1 and obj carry the presenter's outcome.
        when(message.what) {
            CHECK_BANKNO_CODE -> {
                // An arg1 of 100 marks a found bank. Any other value hides the bank row and clears
                // its text and tag, which makes checkProperty reject the card.
                if (message.arg1 == 100) {
                    var bankCard = message.obj as BankCardModel
                    findViewById<LinearLayout>(R.id.ll_back).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_bank_name_value).text = bankCard.bankName
                    findViewById<TextView>(R.id.tv_bank_name_value).tag = bankCard.bankNo
                } else {
                    findViewById<LinearLayout>(R.id.ll_back).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_bank_name_value).text = ""
                    findViewById<TextView>(R.id.tv_bank_name_value).tag = ""
                }
            }
            // Any reply with this code closes the screen as a success, without looking at arg1.
            BIND_BANK_CODE -> {
               setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Text messages from the presenter are dropped, so no toast appears for them.
     */
    override fun showMessage(message: String) {

    }
}
