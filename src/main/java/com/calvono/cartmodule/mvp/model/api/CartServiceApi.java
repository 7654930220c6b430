/*
 * Declares the four cart endpoints as Retrofit calls, each returning an RxJava Observable of the
 * shared BaseVo wrapper. Only findCart declares a typed payload. The others return raw BaseVo.
 * Three are GETs with query parameters; modifyCartCount posts a body map.
 */
package com.calvono.cartmodule.mvp.model.api;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.cartmodule.mvp.model.vo.response.CartListResponseVo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CartServiceApi {
    @GET("cart/v1/findCart")
        Observable<BaseVo<CartListResponseVo>> cartList();
    @GET("cart/v1/clearCart")
        Observable<BaseVo> deleteCart(@Query("cartIds") String cartIds);

    @POST("cart/v1/modifyCartCount")
    Observable<BaseVo> cartCount(@Body Map<String,Object> params);
    @GET("cart/v1/selectedCart")
        Observable<BaseVo> cartCehcked(@Query("cartIds") String cartId,@Query("type") String type);
}
