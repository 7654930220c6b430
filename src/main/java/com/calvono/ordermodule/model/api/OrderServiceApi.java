/*
 * Declares the HTTP endpoints for orders, payment, addresses, shipping and coupons as a Retrofit
 * interface. Retrofit builds the implementation and resolves each relative path against its base
 * URL. @Body parameters are written into the request body, and @QueryMap entries become query
 * parameters. Every response is wrapped in BaseVo, with a payload type that differs per call.
 */
package com.calvono.ordermodule.model.api;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.ordermodule.model.vo.BuyCouponRequestVo;
import com.calvono.ordermodule.model.vo.CouponBuyRequestVo;
import com.calvono.ordermodule.model.vo.CouponResponseVo;
import com.calvono.ordermodule.model.vo.CouponUseResponse;
import com.calvono.ordermodule.model.vo.CreateOrderRequestVo;
import com.calvono.ordermodule.model.vo.MainOrderListResponsetVo;
import com.calvono.ordermodule.model.vo.OrderInfoRequestVo;
import com.calvono.ordermodule.model.vo.OrderListResponsetVo;
import com.calvono.ordermodule.model.vo.PayOrderResponseVo;
import com.calvono.ordermodule.model.vo.ShipDetailRequestVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The methods return cold Observables: the request runs once per subscription, so subscribing
 * twice sends it twice.
 */
public interface OrderServiceApi {
    //下单
    @POST("order/v1/generateOrder")
    Observable<BaseVo<Object>> createOrder(@Body CreateOrderRequestVo createOrderRequestVo);

    //订单支付
    @POST("trade/v1/pay")
    Observable<BaseVo<PayOrderResponseVo>> payOrder(@Body Map<String, Object> params);

    //订单列表
    @POST("order/v1/search")
    Observable<BaseVo<OrderListResponsetVo>> searchOrder(@Body Map<String, String> params);

    //订单详情
    @GET("order/v1/detail")
    Observable<BaseVo<OrderInfoRequestVo>> getOrderDetail(@QueryMap Map<String, String> params);

    //主订单详情
    @GET("order/v1/mainDetail")
    Observable<BaseVo<MainOrderListResponsetVo>> getMainOrderInfo(@QueryMap Map<String, String> params);

    //删除订单
    @GET("order/v1/delete")
    Observable<BaseVo<Object>> deleteOrder(@QueryMap Map<String, String> params);

    //取消订单
    @GET("order/v1/cancel")
    Observable<BaseVo<Object>> cancelOrder(@QueryMap Map<String, String> params);

    //查询地址
    @GET("address/v1/list")
    Observable<BaseVo<List<AddrListModel>>> addrList();

    //物流详情
    @GET("ship/v1/detail")
    Observable<BaseVo<ShipDetailRequestVo>> getShipDetail(@QueryMap Map<String, String> params);

    /**
     * Takes its parameters from the caller's map unchanged, and OrderRepository.finishOrder passes
     * one straight through.
     */
    @GET("order/v1/finish")
    Observable<BaseVo<Object>> finishOrder(@QueryMap Map<String, String> params);

    //购买优惠卷
    @POST("coupon/v2/pay/coupons")
    Observable<BaseVo<CouponResponseVo>> coupon(@Body BuyCouponRequestVo buyCouponRequestVo);

    //优惠卷列表
    @GET("coupon/v1/pay/coupons")
    Observable<BaseVo<CouponResponseVo>> couponsList(@QueryMap Map<String, Object> params);

    /**
     * Returns per-product original and final prices with the coupon id in CouponUseResponse. The
     * two calls above share the pay/coupons path and differ only in version and method: v2 POST to
     * buy and v1 GET to list.
     */
    @POST("coupon/v1/cal/coupons")
    Observable<BaseVo<CouponUseResponse>> couponBuy(@Body CouponBuyRequestVo couponBuyRequestVo);
}
