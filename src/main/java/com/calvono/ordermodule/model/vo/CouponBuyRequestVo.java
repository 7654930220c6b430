/*
 * Request body for the coupon calculation call: the chosen coupon, one product's SKU and count,
 * postage, total and a list of SKU lines.
 */
package com.calvono.ordermodule.model.vo;

import java.util.List;

public class CouponBuyRequestVo {

    public int couponId;
    public int skuId;
    public double post;
    public int productId;
    public int count;
    public double totalAmount;
    public List<SkuReqDTOListBean> skuReqDTOList;

    public static class SkuReqDTOListBean {

        public int productId;
        public int skuId;
        public int count;
    }
}
