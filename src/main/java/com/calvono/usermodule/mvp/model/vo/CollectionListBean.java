/*
 * Holds one product entry of the list carried by CollectionListRequestVo; the getters and setters
 * store values as given, with no checks or conversion.
 */
package com.calvono.usermodule.mvp.model.vo;

public class CollectionListBean {

    /**
     * Reads as 0 when never set.
     */
    private int productId;
    private String productName;
    private String productCover;
    /**
     * Both prices are doubles, so a value such as 0.1 is kept in binary floating point and may
     * show extra digits unless rounded when formatted; unset prices read as 0.0.
     */
    private double salePrice;
    private double originalPrice;
    private String priceTag;
    /**
     * Null until set, so callers must check it before reading shop fields.
     */
    private ShopDTOBean shopDTO;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String operateTime;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCover() {
        return productCover;
    }

    public void setProductCover(String productCover) {
        this.productCover = productCover;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public ShopDTOBean getShopDTO() {
        return shopDTO;
    }

    public void setShopDTO(ShopDTOBean shopDTO) {
        this.shopDTO = shopDTO;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

}
