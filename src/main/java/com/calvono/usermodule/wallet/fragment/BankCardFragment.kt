/*
 * Withdrawal screen for a bank card. Arguments supply the withdrawable balance and the minimum,
 * and initData shows both once. The select row opens BankListActivity for a result; the chosen
 * card comes back in onActivityResult and is kept in bankCard. The withdraw button checks the card
 * and an integer amount, then asks WalletPresenter to withdraw with a Message tagged
 * WITHDRAWAL_CODE. When handleMessage sees that code, it opens the result screen with the stored
 * amount and closes the host activity.
 */
package com.calvono.usermodule.wallet.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvono.basemodule.BaseFragment
import com.calvono.basemodule.utils.AmountUtil
import com.calvono.basemodule.utils.toast.ToastUtils
import com.calvono.usermodule.R
import com.calvono.usermodule.login.presenter.WalletPresenter
import com.calvono.usermodule.wallet.activity.BankListActivity
import com.calvono.usermodule.wallet.activity.WalletExtractResultActivity
import com.calvono.usermodule.wallet.model.BankCardModel

import kotlinx.android.synthetic.main.fragment_bank_card.*

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

/**
 * 提现到银行卡：选择已绑定的银行卡，输入金额提现
 */
class BankCardFragment : BaseFragment<WalletPresenter>(), IView, View.OnClickListener {
    private var amountFee = 0.0
    private var withdrawalMinPrice = 0
    private var bankCard: BankCardModel? = null
    /**
     * Kept between withdrawal() and handleMessage, so the result screen shows the amount that was
     * actually sent.
     */
    private var amount = 0

    companion object {
        /**
         * Request code for picking a card, matched in onActivityResult.
         */
        const val SELECT_BANK_CARD_CODE = 0x10
        /**
         * Message.what for the withdraw call, matched in handleMessage.
         */
        const val WITHDRAWAL_CODE = 1

        /**
         * The bundle is read for amountFee as a double and withdrawalMinPrice as an int.
         */
        fun createFragment(bundle: Bundle): BankCardFragment {
            val fragment = BankCardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bank_card, null)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no arguments, or a missing key, both values stay 0, because Bundle.getDouble and
        // getInt default to zero.
        arguments?.run {
            amountFee = getDouble("amountFee")
            withdrawalMinPrice = getInt("withdrawalMinPrice")
        }
        bank_card_balance.text = "可提现金额 ¥${AmountUtil.doubleMoney(amountFee.toString())}，最低提现${withdrawalMinPrice}元"
        bank_card_select.setOnClickListener(this)
        bank_card_withdraw.setOnClickListener(this)
    }

    override fun setData(data: Any?) {
    }

    override fun obtainPresenter(): WalletPresenter {
        return WalletPresenter(mContext, ArtUtils.obtainAppComponentFromContext(mContext))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bank_card_select -> {
                val bundle = Bundle()
                bundle.putString("type", BankListActivity.TYPE_SELECT)
                BankListActivity.startMe(this, mContext, bundle, SELECT_BANK_CARD_CODE)
            }
            R.id.bank_card_withdraw -> withdrawal()
        }
    }

    private fun withdrawal() {
        val card = bankCard
        if (card == null) {
            ToastUtils.show("请选择银行卡")
            return
        }
        // Whole numbers only: "100" gives 100. "12.5", blank or non-digit input parse to null and
        // fall back to 0, which the next check rejects.
        amount = bank_card_amount.text.toString().trim().toIntOrNull() ?: 0
        if (amount <= 0) {
            ToastUtils.show("请输入提现金额")
            return
        }
        // A card with no bankNo is sent with an empty string.
        mPresenter?.withdrawal(Message.obtain(this, WITHDRAWAL_CODE), amount, card.id, card.bankNo ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_BANK_CARD_CODE && resultCode == Activity.RESULT_OK) {
            // A result without the "data" extra clears any earlier selection. The label shows the
            // bank name and the last four characters of the card number, so a number ending 5678
            // shows (5678).
            bankCard = data?.getParcelableExtra("data")
            bankCard?.let {
                bank_card_name.text = "${it.bankName}(${it.bankNo?.takeLast(4)})"
            }
        }
    }

    override fun handleMessage(message: Message) {
        if (message.what == WITHDRAWAL_CODE) {
            val bundle = Bundle()
            bundle.putString("type", "bank")
            bundle.putString("money", AmountUtil.doubleMoney(amount.toString()))
            WalletExtractResultActivity.startMe(mContext, bundle)
            // The result screen is started first, then the host activity finishes, leaving the
            // result screen on top.
            activity?.finish()
        }
    }

    override fun showMessage(message: String) {
    }
}
