/*
 * Builds the request data for the exchange, login, verification-code, phone-binding and logout
 * calls, and hands it to the Retrofit login interface supplied by the repository manager. Calls
 * with several fields get a LinkedHashMap of strings as the request body. sendVerifyCode and
 * logout pass their single value straight through. The results are returned as Observables for the
 * caller to subscribe to and unwrap.
 */
package com.calvono.usermodule.login.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.login.bean.ExchangeDatasBean
import com.calvono.usermodule.login.bean.LoginInfoBean

import io.reactivex.Observable

import java.util.LinkedHashMap

import me.jessyan.art.mvp.IModel
import me.jessyan.art.mvp.IRepositoryManager

class LoginPepository
constructor(val manager: IRepositoryManager) : IModel {

    // Read through the manager on every use, so this class stores no service instance.
    private val loginServiceApi: LoginServiceApi
        get() = manager.createRetrofitService(LoginServiceApi::class.java)

    override fun onDestroy() {
    }


    /**
     * 交换code
     */
    fun exchangeDatas(code: String): Observable<BaseVo<ExchangeDatasBean>> {
        val param = LinkedHashMap<String, String>()
        param["code"] = code
        // source and channel are fixed values added to every exchange request, so the caller
        // supplies only the code.
        param["source"] = "android"
        param["channel"] = "99999"
        return loginServiceApi.exchangeDatas(param)
    }

    /**
     * 微信登录
     */
    fun loginWeChat(unionId: String): Observable<BaseVo<LoginInfoBean>> {
        val param = LinkedHashMap<String, String>()
        param["unionId"] = unionId
        return loginServiceApi.loginWeChat(param)
    }

    /**
     * 验证码登录
     */
    fun loginVerifyCode(mobile: String, verifyCode: String, invitationCode: String): Observable<BaseVo<LoginInfoBean>> {
        val param = LinkedHashMap<String, String>()
        param["mobile"] = mobile
        param["verifyCode"] = verifyCode
        param["invitationCode"] = invitationCode
        // Code login sends the same fixed channel as the exchange call. invitationCode is put into
        // the body whatever string the caller passes, including an empty one.
        param["channel"] = "99999"
        return loginServiceApi.loginVerifyCode(param)
    }


    /**
     * 发送验证码
     */
    fun sendVerifyCode(mobile: String): Observable<BaseVo<Boolean>> =
            loginServiceApi.sendVerifyCode(mobile)

    /**
     * 绑定手机号
     */
    fun bindMobile(mobile: String, verifyCode: String): Observable<BaseVo<LoginInfoBean>> {
        val param = LinkedHashMap<String, String>()
        param["mobile"] = mobile
        param["verifyCode"] = verifyCode
        return loginServiceApi.bindMobile(param)
    }


    /**
     * 退出登录
     */
    fun logout(token: String): Observable<BaseVo<Any>> =
            loginServiceApi.logout(token)

}
