/*
 * Wraps ShoppingServiceApi for the home page, search, category and shop screens. Each method asks
 * the injected repository manager for a Retrofit proxy and returns the request Observable for the
 * caller to subscribe to. Most methods pass their arguments through unchanged. A few fix the
 * values the server sees: the two search sizes, and the key for homeLogo. The two paged home lists
 * build their query from RequestMapHelper's base map plus paging keys.
 */
package com.calvono.goodsmodule.mvp.model.service;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.helper.RequestMapHelper;
import com.calvono.goodsmodule.mvp.model.bean.HomeTagModel;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SearchInfoResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.ShopInfoResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ShoppingRepository implements IModel {
    private IRepositoryManager mManager;

    public ShoppingRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    public Observable<BaseVo<List<PublicIntentVo>>> homeJg(String type) {
        return mManager.createRetrofitService(ShoppingServiceApi.class).homeJg(type);
    }

    public Observable<BaseVo<Object>> clickTimes(String id) {
        return mManager.createRetrofitService(ShoppingServiceApi.class).clickTimes(id);
    }
    public Observable<BaseVo<SearchInfoResponseVo>> searchInfo() {
        // Both selfSize and hotSize are fixed at "20", so callers cannot change how many entries
        // are requested.
        return mManager.createRetrofitService(ShoppingServiceApi.class).searchInfo("20", "20");
    }

    public Observable<BaseVo<GoodsListResponseVo>> goodsSearch(GoodsSearchReqeustVo vo) {
        return mManager.createRetrofitService(ShoppingServiceApi.class).goodsSearch(vo);
    }
    /**
     * 首页推荐数据
     */
    public Observable<BaseVo<GoodsListResponseVo>> homeRecommend(int page) {
        // Starts from the helper's request map, so whatever keys that map already holds are sent
        // as well; pageNumber and pageSize are then put in and replace any keys of the same name.
        Map<String, Object> map = RequestMapHelper.getInstance().getRequestMap();
        map.put("pageNumber", page);
        map.put("pageSize", 3);
        return mManager.createRetrofitService(ShoppingServiceApi.class).homeRecommend(map);
    }

    /**
     * 首页猜你喜欢数据
     */
    public Observable<BaseVo<GoodsListResponseVo>> homeLike(int page) {
        Map<String, Object> map = RequestMapHelper.getInstance().getRequestMap();
        map.put("pageNumber", page);
        // Ten per page here versus three for homeRecommend, so the same page number covers a
        // different range of items.
        map.put("pageSize", 10);
        return mManager.createRetrofitService(ShoppingServiceApi.class).homeLike(map);
    }

    /**
     * 分类 按父级id查询
     */
    public Observable<BaseVo<List<SortResponseVo>>> sort(String id) {
        return mManager.createRetrofitService(ShoppingServiceApi.class).sort(id);
    }

    // 首页标签
    public Observable<BaseVo<List<HomeTagModel>>> homeTag() {
        return mManager.createRetrofitService(ShoppingServiceApi.class).homeTag();
    }

    public Observable<BaseVo<Object>> deleteSearch() {
        return mManager.createRetrofitService(ShoppingServiceApi.class).deleteSearch();
    }

    public Observable<BaseVo<Object>> shopCollection(String shopId, String type) {
        return mManager.createRetrofitService(ShoppingServiceApi.class).shopCollection(shopId, type);
    }
    public Observable<BaseVo<ShopInfoResponseVo>> shopInfo(GoodsSearchReqeustVo vo) {
        return mManager.createRetrofitService(ShoppingServiceApi.class).shopInfo(vo);
    }

    public Observable<BaseVo<Object>> homeLogo() {
        // The key is fixed, so this call always asks for the same entry.
        return mManager.createRetrofitService(ShoppingServiceApi.class).homeLogo("indexLogoAndWord");
    }

    /**
     * 首页底部轮播图-按钮区
     */
    public Observable<BaseVo<List<PublicIntentVo>>> homeButtom(String type) {
        return mManager.createRetrofitService(ShoppingServiceApi.class).homeButtom(type);
    }

    /**
     * Holds no resources of its own to release.
     */
    @Override
    public void onDestroy() {

    }
}
