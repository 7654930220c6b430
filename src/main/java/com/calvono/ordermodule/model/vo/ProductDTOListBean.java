/*
 * One product line of an order: ids, name, cover, spec text, two quantity fields and two prices.
 * Only count and productPrice can change after creation; every other field is read-only.
 */
package com.calvono.ordermodule.model.vo;

/**
 * 订单中的一行商品（订单列表、子订单详情、主订单详情共用）
 */
public class ProductDTOListBean {

    private int productId;
    private int skuId;
    private String productName;
    private String productCover;
    private String specParam;
    private int skuCount;
    private double salePrice;
    private int count;
    private double productPrice;

    public int getProductId() {
        return productId;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCover() {
        return productCover;
    }

    public String getSpecParam() {
        return specParam;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getCount() {
        return count;
    }

    /**
     * Quantity and price have setters so callers can adjust a row in place.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }
}
