/*
 * Plain data holder for one product entry: its id, name, cover image, sale and original price,
 * price tag, unit, label lists and a nested record of its shop.
 */
package com.calvono.goodsmodule.mvp.model.bean;

import java.util.List;

public class GoodsItemBean {
    public int productId;
    public String productName;
    public String coverImage;
    public double salePrice;
    public double originalPrice;
    public String priceTag;
    public String unit;
    public ShopDTO shopDTO;
    public List<String> majorLabels;
    public List<String> minorLabels;

    public static class ShopDTO {
        public int shopId;
        public String shopLogo;
        public String typeIcon;
        public String shopName;
    }
}
