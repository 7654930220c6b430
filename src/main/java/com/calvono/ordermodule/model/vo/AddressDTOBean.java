/*
 * Read-only holder for the delivery address, recipient name and phone, all kept as strings with
 * getters only.
 */
package com.calvono.ordermodule.model.vo;

/**
 * 子订单详情的收货人信息
 */
public class AddressDTOBean {

    private String orderAddress;
    private String consignee;
    private String orderPhone;

    public String getOrderAddress() {
        return orderAddress;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getOrderPhone() {
        return orderPhone;
    }
}
