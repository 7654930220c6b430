/*
 * Retrofit declarations of the footprint endpoints, each returning the reply wrapped in BaseVo as
 * an RxJava Observable.
 */
package com.calvono.usermodule.footprint.service

import com.calvono.basemodule.basevo.BaseVo
import com.calvono.usermodule.footprint.model.FootprintModel

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface FootprintServiceApi {

    @GET("user/footprint")
    fun getFootprintData(@Query("pageNumber") pageNumber :Int,
                         @Query("pageSize") pageSize :Int) : Observable<BaseVo<FootprintModel>>

    /**
     * Deletion is sent as a GET with productId as a query parameter.
     */
    @GET("user/deleteFootprint")
    fun deleteFootprint(@Query("productId")productId : Long) : Observable<BaseVo<Any>>
}
