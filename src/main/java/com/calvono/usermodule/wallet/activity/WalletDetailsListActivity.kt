/*
 * Hosts two WalletDetailsFragment pages in a tabbed ViewPager, one built with "-1" under the 支出
 * title and one built with "1" under 收入. The activity loads no data itself, and its message
 * callbacks are empty.
 */
package com.calvono.usermodule.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calvono.basemodule.BaseActivity
import com.calvono.usermodule.R
import com.calvono.usermodule.wallet.adapter.WalletViewPagerAdapter
import com.calvono.usermodule.wallet.fragment.WalletDetailsFragment
import kotlinx.android.synthetic.main.activity_wallet_details_list.*
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.art.mvp.IModel
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import java.util.ArrayList

/**
 * des:钱包详细记录
 */
class WalletDetailsListActivity : BaseActivity<BasePresenter<IModel>>(), IView {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_wallet_details_list
    }

    override fun getTitleBarId(): Int {
        return R.id.wallet_details_list_title;
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Fragments and titles go to the adapter in matching order, so index 0 pairs the "-1" page
        // with 支出 and index 1 pairs the "1" page with 收入. Reordering one list without the other
        // mislabels the tabs.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(WalletDetailsFragment("-1"))
        fragmentList.add(WalletDetailsFragment("1"))
        val tabTitle = arrayOf("支出","收入")

        val adapter = WalletViewPagerAdapter(supportFragmentManager, fragmentList, tabTitle)
        wallet_details_list_vp.adapter = adapter
        // The tabs are created from the adapter set just above, one tab per page.
        tablayout.setupWithViewPager(wallet_details_list_vp)
        //指示器宽度不占满整个tab
        tablayout.setTabIndicatorFullWidth(false)

    }

    companion object {

        /**
         * Extras from bundle are copied only when it is present; initData reads none of them.
         */
        fun startMe(mContext: Context, bundle: Bundle?) {
            val intent = Intent(mContext, WalletDetailsListActivity::class.java);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            mContext.startActivity(intent);
        }
    }

    override fun showMessage(message: String) {

    }

    override fun handleMessage(message: Message) {

    }

}
