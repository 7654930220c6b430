/*
 * Holds the confirm-order data: goods lines, amounts, the total count and cart ids. It implements
 * Serializable so it can be passed between pages. GoodsModel is Serializable for the same reason.
 */
package com.calvono.basemodule.model;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单页的数据：商品、金额、购物车行
 */
public class ConfirmOrderModel implements Serializable {
    public List<GoodsModel> list;
    public double totalAmount;
    /**
     * Amounts are stored as double.
     */
    public double couponAmount;
    public int count;
    public List<Integer> cartIdList;

    public static class GoodsModel implements Serializable {
        public double price;
        public String goodsSku;
        public String goodsName;
        public String goodsIcon;
        public int count;
        public int productId;
        public int skuId;
    }
}
