/*
 * Declares the wallet and bank-card endpoints for Retrofit. Calls with no argument or one argument
 * use GET and send that argument as a query parameter. Calls that take a map use POST and send the
 * map as the request body. Every response is typed as a BaseVo around its model.
 */
package com.calvono.usermodule.login.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.mvp.model.vo.BankListResponseVo
import com.calvono.usermodule.wallet.model.BankCardListModel
import com.calvono.usermodule.wallet.model.BankCardModel
import com.calvono.usermodule.wallet.model.MyWalletModel
import com.calvono.usermodule.wallet.model.WalletFollowModel

import io.reactivex.Observable

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WalletServiceApi {
    /**我的钱包*/
    @GET("wallet/v1/myWallet")
    fun myWallet(): Observable<BaseVo<MyWalletModel>>

    /**银行列表*/
    @GET("bank/v1/bankList")
    fun bankList(): Observable<BaseVo<List<BankListResponseVo>>>

    /**绑定银行卡*/
    @POST("bank/v1/bindBank")
    fun bindBank(@Body map: Map<String, String>): Observable<BaseVo<Any>>

    /**校验银行卡号*/
    @GET("bank/v1/checkBankNo")
    fun checkBankNo(@Query("bankNo") bankNo: String): Observable<BaseVo<BankCardModel>>

    /**绑定银行卡列表*/
    @POST("bank/v1/list")
    fun bindBankList(@Body map: Map<String, Int>): Observable<BaseVo<BankCardListModel>>

    /**获取资金流水*/
    @POST("wallet/v1/flow")
    fun getWalletFlow(@Body map: Map<String, String>): Observable<BaseVo<WalletFollowModel>>

    /**删除银行卡*/
    @GET("bank/v1/deleteBank")
    fun deleteBank(@Query("bankId") bankId: String): Observable<BaseVo<Any>>

    /**提现*/
    @POST("wallet/v1/withdrawal")
    @JvmSuppressWildcards
    fun withdrawal(@Body map: Map<String, Any>): Observable<BaseVo<Any>>
}
