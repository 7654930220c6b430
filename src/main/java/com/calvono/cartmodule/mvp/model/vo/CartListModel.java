/*
 * Holds one shop's group in the cart list: shop fields plus that shop's cart lines, as found in
 * CartListResponseVo. Fields are public and mutable, and CartPresent writes count back into a line
 * after the server accepts a change.
 */
package com.calvono.cartmodule.mvp.model.vo;

import java.util.List;

public class CartListModel {

    public int shopId;
    public String shopName;
    public boolean shopChecked;
    public String typeIcon;
    public int type;
    public List<CartListBean> cartList;

    public static class CartListBean {

        public int productId;
        public int skuId;
        /**
         * cartId is the value CartPresent sends to modifyCartCount when a line's quantity changes.
         */
        public int cartId;
        public String productName;
        public String productCover;
        public int count;
        public boolean checked;
        public double salePrice;
        public double memberPrice;
        public int stock;
        public String skuParam;
        public int state;
        public int selected;
        public Object secKillPrice;
        public int limit;
    }
}
