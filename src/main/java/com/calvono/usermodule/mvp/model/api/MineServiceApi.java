/*
 * Declares the Retrofit GET endpoints behind MineRepository; paths are relative to the client's
 * base URL, and each method returns an RxJava Observable of a BaseVo wrapping its response type.
 */
package com.calvono.usermodule.mvp.model.api;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.usermodule.mvp.model.vo.CollectionListRequestVo;
import com.calvono.usermodule.mvp.model.vo.FollowListRequestVo;
import com.calvono.usermodule.mvp.model.vo.StatisticsRequestVo;
import com.calvono.usermodule.mvp.model.vo.UpgradeRequestVo;
import com.calvono.usermodule.mvp.model.vo.UserInfoModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MineServiceApi {

    @GET("user/follow")
    Observable<BaseVo<FollowListRequestVo>> getFollowList(@QueryMap Map<String, String> map);

    @GET("user/statistics")
    Observable<BaseVo<StatisticsRequestVo>> getStatistics(@QueryMap Map<String, String> map);

    @GET("user/collect")
    Observable<BaseVo<CollectionListRequestVo>> getCollectList(@QueryMap Map<String, String> map);

    @GET("user/detail")
    Observable<BaseVo<UserInfoModel>> getUserInfo();

    @GET("order/v1/statistics")
    Observable<BaseVo<StatisticsRequestVo>> getOrderStatistics(@QueryMap Map<String, String> map);

    @GET("product/v1/collect")
    Observable<BaseVo<Object>> cancelCollection(@QueryMap Map<String, String> map);

    @GET("up/upgrade")
    Observable<BaseVo<UpgradeRequestVo>> getUpgrade();

    /**
     * Takes no parameters, so only the path and client settings shape this request.
     */
    @GET("coupon/v1/center/couponCount")
    Observable<BaseVo<Object>> getCouponCount();

    @GET("auth/logout")
    Observable<BaseVo<Object>> logout();
}
