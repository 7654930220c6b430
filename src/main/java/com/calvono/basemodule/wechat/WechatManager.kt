/*
 * Wraps WeChat SDK calls that register the app and start WeChat login authorization. Each function
 * creates its own API instance with the same app id string.
 */
package com.calvono.basemodule.wechat

import android.content.Context
import com.calvono.basemodule.utils.toast.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareAPI

object WechatManager {
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mShareAPI: UMShareAPI
    val TAG: String = WechatManager::class.java.simpleName

    fun registerWechat(mContext: Context){
        val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
    }


    fun empowerWechat(mContext: Context){
        val api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true)
        // If WeChat is not installed, no request is sent and a toast asks the user to install it.
        if(api.isWXAppInstalled){
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            api.sendReq(req)
        } else {
            ToastUtils.show("请先安装微信")
        }

    }

}
