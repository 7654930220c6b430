/*
 * Result of the coupon calculation call: postage, the total, and one entry per product line with
 * its original and final price, coupon id and title.
 */
package com.calvono.ordermodule.model.vo;

import java.util.List;

public class CouponUseResponse {

    /**
     * post : 0
     * totalAmount : 68
     * productDTOList : [{"productId":492,"couponId":7,"skuId":726,"productPrice":30,"finalProductPrice":10,"count":1,"couponTitle":"礼品卡7.1"},{"productId":492,"couponId":0,"skuId":725,"productPrice":13,"finalProductPrice":13,"count":1,"couponTitle":""},{"productId":492,"couponId":0,"skuId":725,"productPrice":25,"finalProductPrice":25,"count":1,"couponTitle":""}]
     */

    public double post;
    public double totalAmount;
    public List<ProductDTOListBean> productDTOList;

    public static class ProductDTOListBean {

        public int productId;
        public int couponId;
        public int skuId;
        public double productPrice;
        public double finalProductPrice;
        /**
         * couponPrice is absent from the sample above, and when the response omits it, it keeps
         * the default 0.0.
         */
        public double couponPrice;
        public int count;
        public String couponTitle;
    }
}
