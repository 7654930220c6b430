/*
 * The shop a collected product belongs to; unlike the other holders, its id is a long, with name
 * and type as strings.
 */
package com.calvono.usermodule.mvp.model.vo;

/**
 * 收藏商品所属的店铺
 */
public class ShopDTOBean {
    private long shopId;
    private String shopName;
    private String shopType;

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }
}
