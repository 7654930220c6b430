/*
 * Declares the Retrofit endpoints for product detail, adding to the cart, buying now, product
 * collection and the cart count, each returning an RxJava Observable of the shared BaseVo wrapper.
 * The GET endpoints take a QueryMap, so each map entry becomes a query parameter. The POST
 * endpoints serialize the request object as the body.
 */
package com.calvono.goodsmodule.mvp.model.service;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.AddCartRequestVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsInfoResponseVo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GoodsServiceApi {
    /**
     * 请求商品详情
     */
    @GET("product/v1/detail")
    Observable<BaseVo<GoodsInfoResponseVo>> goodsInfo(@QueryMap Map<String, Object> args);

    /**
     * 添加购物车
     */
    @POST("cart/v1/addCart")
    Observable<BaseVo<Object>> addCart(@Body AddCartRequestVo addCartRequestVo);
    /**
     * 立即购买
     */
    @POST("cart/v1/buyNow")
    Observable<BaseVo<Integer>> buyNow(@Body AddCartRequestVo addCartRequestVo);
    /**
     * 商品收藏
     */
    @GET("product/v1/collect")
    Observable<BaseVo<Object>> collection(@QueryMap Map<String, Object> map);



    /**
     * 购物车数量
     */
    @GET("cart/v1/cartCount")
    Observable<BaseVo<Integer>> cartNum();
}
