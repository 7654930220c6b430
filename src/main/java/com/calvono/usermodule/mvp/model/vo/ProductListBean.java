/*
 * One product shown under a followed shop: id, name, cover image, sale price as a double and unit
 * text, all read-only.
 */
package com.calvono.usermodule.mvp.model.vo;

/**
 * 关注店铺下的商品
 */
public class ProductListBean {
    private int productId;
    private String productName;
    private String coverImage;
    private double salePrice;
    private String unit;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getUnit() {
        return unit;
    }
}
