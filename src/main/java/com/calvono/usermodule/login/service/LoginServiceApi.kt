package com.calvono.usermodule.login.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.login.bean.ExchangeDatasBean
import com.calvono.usermodule.login.bean.LoginInfoBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 登录接口类
 */
interface LoginServiceApi {


    /**
     * 交换code
     */
    @POST("auth/exchange")
    fun exchangeDatas(@Body map: Map<String, String>): Observable<BaseVo<ExchangeDatasBean>>


    /**
     * 微信登录
     */
    @POST("auth/loginWeChat")
    fun loginWeChat(@Body map: Map<String, String>): Observable<BaseVo<LoginInfoBean>>

    /**
     * 验证码登录
     */
    @POST("auth/loginVerifyCode")
    fun loginVerifyCode(@Body map: Map<String, String>): Observable<BaseVo<LoginInfoBean>>

    /**
     * 获取验证码
     */
    @GET("auth/sendVerifyCode")
    fun sendVerifyCode(@Query("mobile") mobile: String): Observable<BaseVo<Boolean>>

    /**
     * 绑定手机
     */
    @POST("auth/bindMobile")
    fun bindMobile(@Body map: Map<String, String>): Observable<BaseVo<LoginInfoBean>>

    /**
     * 退出登录（token 随请求带上：登录页清空用户信息时请求可能还未发出）
     */
    @GET("auth/logout")
    fun logout(@Header("token") token: String): Observable<BaseVo<Any>>
}
