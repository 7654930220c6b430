/*
 * Holds one order row: the main and own order numbers, a numeric state with its text, the price,
 * shipping number and channel, creation and auto-close times, timestamps and the products. It has
 * plain getters and setters only. No field is derived from another here, and showOrderPrice is
 * stored separately from orderPrice.
 */
package com.calvono.ordermodule.model.vo;

import java.util.List;

public class OrderListBean {

    /**
     * orderMainNo : 60267038104
     * orderNo : 60267038346
     * state : 10
     * stateStr : 待付款
     * orderPrice : 19
     * shipNo : SF200092398444
     * createTimeStr : 2018-12-11 18:57:34
     * autoClosedTimeStr : 2018-12-11 18:57:34
     * autoClosedTimeStamp : 1514995034000
     */

    private String orderMainNo;
    /**
     * Kept as String, because the sample number 60267038346 exceeds the int maximum of 2147483647.
     */
    private String orderNo;
    private int state;
    private String stateStr;
    private double orderPrice;
    private String shipNo;
    /**
     * shipChannel is not in the sample and stays null when absent.
     */
    private String shipChannel;
    private String createTimeStr;
    private String autoClosedTimeStr;
    /**
     * Both timestamps are primitive long, so missing values read as 0. By contrast,
     * autoClosedTimeStamp in MainOrderListResponsetVo.BaseInfoDTOBean is boxed and stays null.
     */
    private long autoClosedTimeStamp;
    private long currentTimeStamp;
    private double showOrderPrice;
    /**
     * Not in the sample response; it starts false and changes only through setClickl or
     * deserialization.
     */
    private boolean isClickl;
    /**
     * Named productList, while the other beans use productDTOList, so a JSON mapping based on
     * field names reads this from a productList key.
     */
    private List<ProductDTOListBean> productList;

    public double getShowOrderPrice() {
        return showOrderPrice;
    }

    public void setShowOrderPrice(double showOrderPrice) {
        this.showOrderPrice = showOrderPrice;
    }

    public boolean isClickl() {
        return isClickl;
    }

    public void setClickl(boolean clickl) {
        isClickl = clickl;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getShipNo() {
        return shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public List<ProductDTOListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductDTOListBean> productList) {
        this.productList = productList;
    }


    public String getAutoClosedTimeStr() {
        return autoClosedTimeStr;
    }

    public void setAutoClosedTimeStr(String autoClosedTimeStr) {
        this.autoClosedTimeStr = autoClosedTimeStr;
    }

    public long getAutoClosedTimeStamp() {
        return autoClosedTimeStamp;
    }

    /**
     * Takes a primitive long, so it cannot record an absent value.
     */
    public void setAutoClosedTimeStamp(long autoClosedTimeStamp) {
        this.autoClosedTimeStamp = autoClosedTimeStamp;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public String getShipChannel() {
        return shipChannel;
    }

    public void setShipChannel(String shipChannel) {
        this.shipChannel = shipChannel;
    }

}
