/*
 * Hosts a two-tab withdrawal screen. initData first reads the fee and minimum amount from the
 * launch extras into two fields, then attaches a pager adapter. The inner adapter reads those
 * fields whenever it builds the bank-card page, so they must be set before the adapter runs. The
 * WeChat page gets no arguments.
 */
package com.calvono.usermodule.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.calvono.basemodule.BaseActivity
import com.calvono.usermodule.R
import com.calvono.usermodule.login.presenter.WalletPresenter
import com.calvono.usermodule.wallet.fragment.BankCardFragment
import com.calvono.usermodule.wallet.fragment.WechatFragment

import kotlinx.android.synthetic.main.activity_withdraw.*

import me.jessyan.art.utils.ArtUtils

class WithdrawActivity : BaseActivity<WalletPresenter>() {
    /**
     * Fee passed to the bank-card page; stays 0.0 when the launch extras do not supply it.
     */
    var amountFee = 0.0
    /**
     * Minimum withdrawal amount for the bank-card page; stays 0 when it is missing from the
     * extras, as Bundle.getInt returns 0 for an absent key.
     */
    var withdrawalMinPrice = 0

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_withdraw

    override fun getTitleBarId(): Int = R.id.titlebar

    override fun obtainPresenter(): WalletPresenter {
        return WalletPresenter(this, ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun findViewById() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        intent.extras?.run {
            amountFee = getDouble("amountFee")
            withdrawalMinPrice = getInt("withdrawalMinPrice")
        }
        // The adapter is built only after the fields are filled, because getItem reads them
        // through the inner-class reference to this activity.
        val adapter = WithdrawPageAdapter(supportFragmentManager)
        viewpager.adapter = adapter
        // The tab strip is bound after the pager has its adapter, so its labels come from
        // getPageTitle.
        tablayout.setViewPager(viewpager)
    }

    inner class WithdrawPageAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * The length of this array sets the page count, so it has to match the positions handled
         * in getItem.
         */
        private val tabs = arrayOf("提现到银行卡", "提现到微信")
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // The extras are repackaged into a fresh Bundle here, so only these two values
                    // reach the bank-card fragment.
                    val bundle = Bundle()
                    bundle.putDouble("amountFee", amountFee)
                    bundle.putInt("withdrawalMinPrice", withdrawalMinPrice)
                    BankCardFragment.createFragment(bundle)
                }
                1 -> WechatFragment()
                else -> BankCardFragment()
            }
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }
    }

    companion object {
        fun startMe(mContext: Context, bundle: Bundle?) {
            val intent = Intent(mContext, WithdrawActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            mContext.startActivity(intent)
        }
    }
}
