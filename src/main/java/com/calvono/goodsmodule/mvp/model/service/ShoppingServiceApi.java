/*
 * Declares the Retrofit endpoints behind ShoppingRepository, each returning an RxJava Observable
 * of the shared BaseVo wrapper. Single values travel as named Query parameters, and the paged home
 * lists take a QueryMap whose every entry becomes a parameter. Product search and the shop product
 * list both post GoodsSearchReqeustVo as the body, so one request type serves both.
 */
package com.calvono.goodsmodule.mvp.model.service;

import com.calvono.basemodule.basevo.BaseVo;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.goodsmodule.mvp.model.bean.HomeTagModel;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SearchInfoResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.ShopInfoResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations; the paths are relative, so
 * they resolve against the base URL the Retrofit instance was configured with.
 */
public interface ShoppingServiceApi {
    /**
     * 查询banner by type
     */
    @GET("index/queryCarousel")
    Observable<BaseVo<List<PublicIntentVo>>> homeJg(@Query("type") String type);

    /**
     * banner点击数
     */
    @GET("index/clickTimes")
    Observable<BaseVo<Object>> clickTimes(@Query("id") String id);
    /**
     * 首页搜索框初始信息
     */
    @GET("index/search")
    Observable<BaseVo<SearchInfoResponseVo>> searchInfo(@Query("selfSize") String selfSize, @Query("hotSize") String hotSize);

    /**
     * 查询商品
     */
    @POST("product/v1/search")
    Observable<BaseVo<GoodsListResponseVo>> goodsSearch(@Body GoodsSearchReqeustVo vo);

    /**
     * 首页推荐商品
     */

    @GET("index/v1/recommend")
    Observable<BaseVo<GoodsListResponseVo>> homeRecommend(@QueryMap Map<String, Object> map);

    /**
     * 首页猜我喜欢商品
     */
    @GET("index/v1/analogous")
    Observable<BaseVo<GoodsListResponseVo>> homeLike(@QueryMap Map<String, Object> map);



    /**
     * 分类 按父级id查询
     */
    @GET("cate/queryCateByParentId")
    Observable<BaseVo<List<SortResponseVo>>> sort(@Query("parentId") String id);

    //首页标签
    @GET("index/v1/areaTag")
    Observable<BaseVo<List<HomeTagModel>>> homeTag();

    /**
     * Takes no arguments, so the GET carries no query parameters of its own, as with homeTag.
     */
    @GET("index/deleteSearch")
    Observable<BaseVo<Object>> deleteSearch();

    /**
     * 店铺收藏
     */
    @GET("shop/v1/collect")
    Observable<BaseVo<Object>> shopCollection(@Query("shopId") String shopId, @Query("type") String type);

    /**
     * 店铺信息+商品列表
     */

    @POST("shop/v1/product-list")
    Observable<BaseVo<ShopInfoResponseVo>> shopInfo(@Body GoodsSearchReqeustVo vo);

    /**
     * 获取顶部logo和文字
     */
    @GET("common/keyVal")
    Observable<BaseVo<Object>> homeLogo(@Query("key") String key);

    /**
     * 首页底部轮播图-按钮区
     */
    @GET("index/queryFlag")
    Observable<BaseVo<List<PublicIntentVo>>> homeButtom(@Query("type") String type);
}
