/*
 * Retrofit definition of the GET request to index/v1/recommendGood, sending every map entry as a
 * query parameter.
 */
package com.calvono.basemodule.widget;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ViewService {
    @GET("index/v1/recommendGood")
    Observable<BaseVo<GoodsListResponseVo>> recommendGoods(@QueryMap Map<String,String> map);
}
