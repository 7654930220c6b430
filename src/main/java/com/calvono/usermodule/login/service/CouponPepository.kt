/*
 * Wraps the coupon endpoints for callers. Each method turns plain arguments into the body or query
 * the Retrofit interface expects and returns that interface's Observable unchanged. The interface
 * is requested from the repository manager each time the property is read.
 */
package com.calvono.usermodule.login.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.coupon.model.CouponModel

import io.reactivex.Observable

import java.util.LinkedHashMap

import me.jessyan.art.mvp.IModel
import me.jessyan.art.mvp.IRepositoryManager

class CouponPepository
constructor(val manager: IRepositoryManager) : IModel {

    private val couponServiceApi: CouponServiceApi
        get() = manager.createRetrofitService(CouponServiceApi::class.java)

    override fun onDestroy() {
    }

    fun getCenterCoupons(type: Int, pageNumber: Int, pageSize: Int): Observable<BaseVo<CouponModel>> {
        // The three integer paging fields go into one request body. The LinkedHashMap keeps them
        // in the order type, pageNumber, pageSize.
        val param = LinkedHashMap<String, Int>()
        param["type"] = type
        param["pageNumber"] = pageNumber
        param["pageSize"] = pageSize
        return couponServiceApi.getCenterCoupons(param)
    }

    fun getPayCoupons(productId: String): Observable<BaseVo<Any>> {
        return couponServiceApi.getPayCoupons(productId)
    }

}
