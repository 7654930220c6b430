/*
 * Request body for buying coupons: a list of entries, each with a product id, a SKU id and a
 * count.
 */
package com.calvono.ordermodule.model.vo;

import java.io.Serializable;
import java.util.List;

public class BuyCouponRequestVo implements Serializable {

    public List<BuyListBean> buyList;

    public static class BuyListBean implements Serializable {
        public int productId;
        public int skuId;
        public int count;
    }
}
