/*
 * Login type chooser: the WeChat and phone rows are found in the root view at construction, and
 * clicks on both go to onClick. WeChat starts authorization through WechatManager. Phone opens
 * LoginActivity with a Bundle that selects the phone login type.
 */
package com.calvono.usermodule.login.model

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.calvono.basemodule.constant.LoginType
import com.calvono.basemodule.wechat.WechatManager
import com.calvono.usermodule.R
import com.calvono.usermodule.login.LoginActivity
import com.calvono.usermodule.login.holder.BaseViewHolder

/**
 * 登录选择页面
 */
class TypeLoginView(
    var view: View,
    var holder: BaseViewHolder
) : BaseViewHolder, View.OnClickListener {

    /**
     * Property initializers run before init, so both rows are already bound when the listeners are
     * set.
     */
    private var wechatLogin: LinearLayout = view.findViewById(R.id.wechat_login)
    private var phoneLogin: LinearLayout = view.findViewById(R.id.phone_login)
    init {
        wechatLogin.setOnClickListener(this)
        phoneLogin.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.wechat_login->{
                WechatManager.empowerWechat(view.context)
            }

            R.id.phone_login->{
                val bundle= Bundle()
                // "type" carries LoginType.PHONE_LOGIN as a Serializable, and "jump" takes
                // getIndex() from the holder passed in, not from this view.
                bundle.putSerializable ("type",LoginType.PHONE_LOGIN)
                bundle.putString ("jump",holder.getIndex())
                LoginActivity.startMe(view.context,bundle)
            }
        }

    }
}
