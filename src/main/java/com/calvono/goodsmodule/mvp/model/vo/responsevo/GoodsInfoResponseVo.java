/*
 * Holds one product's detail payload, which GoodsInfoPresent.goodsInfo hands to its view as the
 * message object with what 0. Nested beans carry the picture carousel, the shop summary and the
 * purchasable SKUs. Each SKU has its own stock, prices and pictures. Product-wide prices sit
 * beside the per-SKU ones, and the sale window appears both as String times and as long stamps.
 */
package com.calvono.goodsmodule.mvp.model.vo.responsevo;

import com.calvono.basemodule.share.ShareModel;

import java.util.List;

public class GoodsInfoResponseVo {


    /**
     * bannerList : [{"dataType":"","picCategory":0,"picType":0,"picUrl":"","productId":0,"productPicId":0}]
     * productName :
     * subTitle :
     * saleVolume : 0
     * productShare:{"appid":"","path":"","shareDescript":"","imgurl":"","shareLinkUrl":"","shareTitle":""}
     * shopDTO : {"followNum":0,"productNum":0,"shopId":0,"shopLogo":" ","shopName":" "}
     * majorLabels : [""主营标签]
     * minorLabels : [""副营标签]
     * detail :
     * collect :
     */

    public int productId;
    public String productName;
    public String subTitle;
    public String postTime;
    public int saleVolume;
    public List<BannerListBean> bannerList;

    public ShareModel productShare;
    public ShopDTOBean shopDTO;
    public List<SkuDTOBean> skuList;
    public List<String> majorLabels;
    public List<String> minorLabels;
    public String detail;
    public int collect;
    public String saleStartTime;
    public long saleStartTimeStamp;
    public long saleEndTimeStamp;
    public String saleEndTime;
    public int saleType;
    public String postageDesc;
    public String priceTag;

    public double originalPrice;  //商品原价
    public double salePrice;      //商品会员价
    public int limit;             //分享购买数量限制
    public double memberPrice;


    public double newPrice;       //新卖价
    public double comMemberPrice; //佣金前会员价

    public String shareLink;


    /**
     * Used for the top-level carousel and again for each SKU's picList, so both lists share these
     * six fields.
     */
    public static class BannerListBean {
        /**
         * dataType :
         * picCategory : 0
         * picType : 0
         * picUrl :
         * productId : 0
         * productPicId : 0
         */

        public int dataType;
        public int picCategory;
        public int picType;
        public String picUrl;
        public int productId;
        public int productPicId;
    }

    public static class ShopDTOBean {
        /**
         * followNum : 0
         * productNum : 0
         * shopId : 0
         * shopLogo :
         * shopName :
         */

        public int followNum;
        public int productNum;
        public int shopId;
        public String shopLogo;
        public String shopName;
    }

    /**
     * Per-SKU stock, sale count and prices, held as doubles like the product-wide prices on the
     * outer class.
     */
    public static class SkuDTOBean {
        /**
         * skuId : 0
         * specParam : [{"paramId":0,"paramName":"","value":""}]
         * stock : 0
         * originalPrice : 0
         * salePrice : 0
         * priceTag :
         * saleVolume : 0
         * picList : [{"picType":0,"picUrl":""}]
         */

        public List<BannerListBean> picList;
        public int skuId;
        public String specParam;
        public int stock;
        public double originalPrice;
        public double salePrice;
        public String priceTag;
        public int saleVolume;

    }
}
