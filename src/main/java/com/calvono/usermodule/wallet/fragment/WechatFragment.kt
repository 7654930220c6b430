/*
 * Shows a fixed layout with no data: the setup and data hooks do nothing, though a wallet
 * presenter is still built from the app component.
 */
package com.calvono.usermodule.wallet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvono.basemodule.BaseFragment
import com.calvono.usermodule.R
import com.calvono.usermodule.login.presenter.WalletPresenter

import me.jessyan.art.utils.ArtUtils

class WechatFragment : BaseFragment<WalletPresenter>() {


    private lateinit var layout: View

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // against the container.
        layout = inflater.inflate(R.layout.fragment_wechat, null)
        return layout
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun setData(data: Any?) {
    }

    override fun obtainPresenter(): WalletPresenter {
        return WalletPresenter(mContext, ArtUtils.obtainAppComponentFromContext(mContext))
    }

}
