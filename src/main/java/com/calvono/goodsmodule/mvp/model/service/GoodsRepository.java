/*
 * Wraps the product and cart endpoints of GoodsServiceApi. Each method asks the injected
 * repository manager for a Retrofit proxy and returns the request Observable for the caller to
 * subscribe to. Id-style arguments are packed into a new HashMap that is sent as query parameters.
 * Cart requests pass their body object through as given.
 */
package com.calvono.goodsmodule.mvp.model.service;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.AddCartRequestVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsInfoResponseVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GoodsRepository implements IModel {
    private IRepositoryManager mManager;

    public GoodsRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    public Observable<BaseVo<GoodsInfoResponseVo>> goodsInfo(int id) {
        // Each call builds a new map, so keys from an earlier request are never sent again; the id
        // becomes the id query parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return mManager.createRetrofitService(GoodsServiceApi.class).goodsInfo(map);
    }

    public Observable<BaseVo<Object>> addCart(AddCartRequestVo addCartRequestVo) {
        return mManager.createRetrofitService(GoodsServiceApi.class).addCart(addCartRequestVo);
    }

    public Observable<BaseVo<Integer>> buyNow(AddCartRequestVo addCartRequestVo) {
        return mManager.createRetrofitService(GoodsServiceApi.class).buyNow(addCartRequestVo);
    }

    public Observable<BaseVo<Object>> collection(int productId, String type) {
        // productId and type both become query parameters, and type is passed through as given.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("type", type);
        return mManager.createRetrofitService(GoodsServiceApi.class).collection(map);
    }

    /**
     * Takes no arguments and sends no parameters of its own.
     */
    public Observable<BaseVo<Integer>> cartNum() {
        return mManager.createRetrofitService(GoodsServiceApi.class).cartNum();
    }

    /**
     * Holds no resources of its own to release.
     */
    @Override
    public void onDestroy() {

    }
}
