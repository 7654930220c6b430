package com.calvono.usermodule.addr.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.basemodule.event.AddrListModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * des:Post直接写地址
 */

interface AddrServiceApi {

    /**
     * 获取地址列表
     */
    @GET("address/v1/list")
    fun addrList(): Observable<BaseVo<List<AddrListModel>>>

    /**
     * 增加收货地址
     */
    @POST("address/v1/add")
    @JvmSuppressWildcards
    fun addAddress(@Body maps: Map<String, Any>)
            : Observable<BaseVo<String>>

    /**
     * 设置默认地址
     */
    @GET("address/v1/default")
    fun defaultAddress(@Query("addressId") addressId: Int)
            : Observable<BaseVo<Any>>

    /**
     * 删除收货地址
     */
    @GET("address/v1/delete")
    fun deleteAddress(@Query("addressId") addressId: Int)
            : Observable<BaseVo<Any>>

    /**
     * 更新收货地址
     */
    @POST("address/v1/update")
    @JvmSuppressWildcards
    fun updateAddress(@Body maps: Map<String, Any>)
            : Observable<BaseVo<String>>
}
