/*
 * Shop page payload that pairs a header summary with a paged goods list reused from
 * GoodsListResponseVo.
 */
package com.calvono.goodsmodule.mvp.model.vo.responsevo;

public class ShopInfoResponseVo {


    /**
     * headerDTO : {"collect":"","followerNum":0,"logo":"","productNum":0,"shopId":0,"shopName":"","shopType":""}
     */

    public HeaderDTO headerDTO;
    public GoodsListResponseVo pageInfo;

    /**
     * Non-static, unlike the nested beans of GoodsInfoResponseVo, so each instance needs an
     * enclosing ShopInfoResponseVo.
     */
    public class HeaderDTO {
        public int collect;
        public int followerNum;
        public String logo;
        public int productNum;
        public int shopId;
        public String shopName;
        public String shopType;
    }
}
