/*
 * Declares the main screen's Retrofit GET endpoints, relative to the Retrofit base URL. Each reply
 * is parsed into a BaseVo whose data holds the payload; homeJg sends its type as a query
 * parameter.
 */
package com.calvono.androidcomponent.mvp;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.basevo.PublicIntentVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainServiceApi {
    @GET("up/upgrade")
    Observable<BaseVo<UpgradeRequestVo>> getUpgrade();

    @GET("cart/v1/cartCount")
    Observable<BaseVo<Integer>> cartNum();

    @GET("index/queryCarousel")
    Observable<BaseVo<List<PublicIntentVo>>> homeJg(@Query("type") String type);


}
