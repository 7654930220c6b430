/*
 * Request body with product, SKU and quantity, sent by both addCart and buyNow.
 */
package com.calvono.goodsmodule.mvp.model.vo.requestvo;

public class AddCartRequestVo {

    /**
     * productId : 0
     * count : 0
     * skuId : 0
     */
    public int productId;
    public int skuId;
    public int count;
}
