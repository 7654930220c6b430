/*
 * One followed shop: id, cover image, name and an integer star count, plus productList, its
 * products as ProductListBean items. All fields have getters only.
 */
package com.calvono.usermodule.mvp.model.vo;

import java.util.List;

/**
 * 关注的店铺
 */
public class FollowListBean {
    private int shopId;
    private String cover;
    private String name;
    private int stars;
    private List<ProductListBean> productList;

    public int getShopId() {
        return shopId;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public int getStars() {
        return stars;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }
}
