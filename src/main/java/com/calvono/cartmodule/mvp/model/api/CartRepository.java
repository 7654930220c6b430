/*
 * Wraps the cart HTTP endpoints for the presenter. Each method gets a Retrofit service for
 * CartServiceApi from the repository manager and returns its Observable without subscribing, so no
 * request runs until a caller subscribes. cartCount packs its two ints into a map that becomes the
 * request body; the other methods pass their strings straight through as query parameters.
 */
package com.calvono.cartmodule.mvp.model.api;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.cartmodule.mvp.model.vo.response.CartListResponseVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CartRepository implements IModel {
    private IRepositoryManager mManager;
    public CartRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    public Observable<BaseVo<CartListResponseVo>> cartList() {

        return mManager.createRetrofitService(CartServiceApi.class).cartList();
    }

    public Observable<BaseVo> deleteCart(String cartIds) {
        return mManager.createRetrofitService(CartServiceApi.class).deleteCart(cartIds);
    }

    public Observable<BaseVo> cartCount(int cartId, int count) {
        // The keys "cartId" and "count" become the field names of the modifyCartCount body, so
        // they must match what that endpoint reads.
        Map<String ,Object> map = new HashMap<>();
        map.put("cartId",cartId);
        map.put("count",count);
        return mManager.createRetrofitService(CartServiceApi.class).cartCount(map);
    }

    public Observable<BaseVo> cartChecked(String cartIds, String type) {

        return mManager.createRetrofitService(CartServiceApi.class).cartCehcked(cartIds,type);
    }

    @Override
    public void onDestroy() {

    }
}
