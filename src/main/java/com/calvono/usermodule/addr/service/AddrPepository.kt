/*
 * Wraps the address endpoints for the MVP model layer. Each method forwards to a Retrofit service
 * obtained from the repository manager and returns that Observable unchanged. Add and update pack
 * their arguments into a string-keyed map sent as the JSON request body. List, delete and
 * set-default pass straight through. Nothing is subscribed, cached or retried here, so callers own
 * threading, error handling and disposal.
 */
package com.calvono.usermodule.addr.service

import com.calvono.basemodule.basevo.BaseVo

import io.reactivex.Observable

import me.jessyan.art.mvp.IModel
import me.jessyan.art.mvp.IRepositoryManager

class AddrPepository constructor(val manager: IRepositoryManager) : IModel {


    /**
     * This is a getter with no backing field, so each access asks the manager for the service
     * again; whether the same instance comes back depends on the manager.
     */
    private val addrServiceApi: AddrServiceApi get() = manager.createRetrofitService(AddrServiceApi::class.java)

    /**
     * No resources or subscriptions are held, so destroy has nothing to release.
     */
    override fun onDestroy() = Unit

    /**
     * 获取地址列表，复用Event中的模型
     */
    fun addrList() = addrServiceApi.addrList()

    /**
     * 增加地址
     */
    @JvmSuppressWildcards
    fun addAddress(address: String,
                   addressType: String,
                   cityName: String,
                   countyName: String,
                   defaultShow: Int,
                   linkman: String,
                   mobile: String,
                   postalCode: String,
                   provName: String): Observable<BaseVo<String>> {
        // The keys become the body's field names and must match what the server expects; a
        // misspelled key is sent as is. defaultShow stays an Int, so the map mixes numbers and
        // strings under Any.
        val maps = mutableMapOf<String, Any>()
        //参数
        maps["address"] = address
        maps["addressType"] = addressType
        maps["cityName"] = cityName
        maps["countyName"] = countyName
        maps["defaultShow"] = defaultShow
        maps["linkman"] = linkman
        maps["mobile"] = mobile
        maps["postalCode"] = postalCode
        maps["provName"] = provName
        return addrServiceApi.addAddress(maps)
    }

    /**
     * 删除地址
     */
    fun deleteAddress(addressId: Int) = addrServiceApi.deleteAddress(addressId)

    /**
     * 默认地址
     */
    fun defaultAddress(addressId: Int) = addrServiceApi.defaultAddress(addressId)

    /**
     * 更新地址
     */
    @JvmSuppressWildcards
    fun updateAddress(address: String,
                      addressType: String,
                      cityName: String,
                      countyName: String,
                      defaultShow: Int,
                      linkman: String,
                      mobile: String,
                      postalCode: String,
                      provName: String,
                      addressId: Int
    ): Observable<BaseVo<String>> {
        // Same fields as addAddress plus addressId, which selects the record to overwrite.
        val maps = mutableMapOf<String, Any>()
        //参数
        maps["address"] = address
        maps["addressType"] = addressType
        maps["cityName"] = cityName
        maps["countyName"] = countyName
        maps["defaultShow"] = defaultShow
        maps["linkman"] = linkman
        maps["mobile"] = mobile
        maps["postalCode"] = postalCode
        maps["provName"] = provName
        maps["addressId"] = addressId
        return addrServiceApi.updateAddress(maps)
    }
}
