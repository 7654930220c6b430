/*
 * Declares the coupon endpoints for Retrofit. Center coupons are fetched by POST with a paging
 * body, and pay coupons by GET with the product id as a query parameter. Both responses are
 * wrapped in BaseVo.
 */
package com.calvono.usermodule.login.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.coupon.model.CouponModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CouponServiceApi {

    /**
     * 中心领券
     */
    @POST("coupon/v1/center/coupons")
    fun getCenterCoupons(@Body map: Map<String, Int>): Observable<BaseVo<CouponModel>>

    /***
     * 支付优惠券
     */
    @GET("coupon/v1/pay/coupons")
    fun getPayCoupons(@Query("productId") productId: String): Observable<BaseVo<Any>>

}
