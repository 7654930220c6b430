/*
 * Paged list of goods items. It is the payload for the home recommend and like feeds, for goods
 * search, and for the goods page inside a shop response.
 */
package com.calvono.goodsmodule.mvp.model.vo.responsevo;

import com.calvono.basemodule.basevo.PageResponseVo;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;

import java.util.List;

public class GoodsListResponseVo extends PageResponseVo {


    /**
     * data : [{"bannerPic":"","descript":"","hasCollect":0,"hasRecommend":0,"originalPrice":0,"productId":0,"productName":"","recommendId":0,"salePrice":0,"shopId":0,"shopLogo":"","shopName":" "}]
     */

    public List<GoodsItemBean> data;
}
