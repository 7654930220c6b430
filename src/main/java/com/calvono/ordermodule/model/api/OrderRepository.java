/*
 * Wraps the order, payment, address, shipping and coupon endpoints in plain Java methods. Each
 * method gets an OrderServiceApi implementation from the repository manager. Where needed, it
 * builds a parameter map from its arguments. It returns Retrofit's Observable unchanged, so
 * nothing is sent until a caller subscribes. The manager reference set in the constructor is the
 * only state.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class OrderRepository implements IModel {
    /**
     * Read by every request method; if the constructor received null, each of them throws
     * NullPointerException.
     */
    private IRepositoryManager mManager;

    public OrderRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseVo<Object>> createOrder(CreateOrderRequestVo createOrderRequestVo) {
        return mManager.createRetrofitService(OrderServiceApi.class).createOrder(createOrderRequestVo);
    }

    /**
     * The body map is typed Object to match OrderServiceApi.payOrder, and the PayOrderResponseVo
     * in the reply carries the payment parameters.
     */
    public Observable<BaseVo<PayOrderResponseVo>> payOrder(String orderNo, String payType) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        maps.put("payType", payType);
        return mManager.createRetrofitService(OrderServiceApi.class).payOrder(maps);

    }

    /**
     * The caller's map goes out as the POST body as it is, so the caller chooses every search key.
     */
    public Observable<BaseVo<OrderListResponsetVo>> searchOrder(Map<String, String> maps) {
        return mManager.createRetrofitService(OrderServiceApi.class).searchOrder(maps);

    }

    public Observable<BaseVo<OrderInfoRequestVo>> getOrderDetail(String orderNo) {
        Map<String, String> maps = new HashMap<>();
        // Sent under the key childOrderNo, and String.valueOf turns a null argument into the text
        // "null" rather than a null value.
        maps.put("childOrderNo", String.valueOf(orderNo));
        return mManager.createRetrofitService(OrderServiceApi.class).getOrderDetail(maps);

    }

    public Observable<BaseVo<MainOrderListResponsetVo>> getMainOrderInfo(String orderNo) {
        Map<String, String> maps = new HashMap<>();
        maps.put("mainOrderNo", String.valueOf(orderNo));
        return mManager.createRetrofitService(OrderServiceApi.class).getMainOrderInfo(maps);

    }

    public Observable<BaseVo<Object>> deleteOrder(String orderNo) {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        return mManager.createRetrofitService(OrderServiceApi.class).deleteOrder(maps);
    }

    public Observable<BaseVo<Object>> cancelOrder(String orderNo) {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        return mManager.createRetrofitService(OrderServiceApi.class).cancelOrder(maps);

    }

    public Observable<BaseVo<List<AddrListModel>>> addrList() {
        return mManager.createRetrofitService(OrderServiceApi.class).addrList();
    }

    /**
     * Caller-built maps here and in finishOrder go out as query parameters, because both endpoints
     * are GETs.
     */
    public Observable<BaseVo<ShipDetailRequestVo>> getShipDetail(Map<String, String> maps) {
        return mManager.createRetrofitService(OrderServiceApi.class).getShipDetail(maps);
    }

    public Observable<BaseVo<Object>> finishOrder(Map<String, String> maps) {
        return mManager.createRetrofitService(OrderServiceApi.class).finishOrder(maps);
    }

    public Observable<BaseVo<CouponResponseVo>> coupon(BuyCouponRequestVo buyCouponRequestVo) {
        return mManager.createRetrofitService(OrderServiceApi.class).coupon(buyCouponRequestVo);
    }

    public Observable<BaseVo<CouponResponseVo>> couponsList() {
        Map<String, Object> maps = new HashMap<>();
        // Only page 1 is requested, with page size 999, so coupons past the 999th are never
        // returned by this method.
        maps.put("type", 1);
        maps.put("pageNumber", 1);
        maps.put("pageSize", 999);
        return mManager.createRetrofitService(OrderServiceApi.class).couponsList(maps);
    }

    public Observable<BaseVo<CouponUseResponse>> couponBuy(CouponBuyRequestVo couponBuyRequestVo) {
        return mManager.createRetrofitService(OrderServiceApi.class).couponBuy(couponBuyRequestVo);
    }

    /**
     * Nothing is held but the manager reference, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }


}
