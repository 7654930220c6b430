/*
 * Holds one child order: its id and number, the total, postage and coupon amounts, its products,
 * the shipping channel and number, and a numeric state. It has only getters and setters, with no
 * logic.
 */
package com.calvono.ordermodule.model.vo;

import java.util.List;

public class ChildDTOBean {

    /**
     * childOrderId : 481
     * childOrderNo : 60267038346
     * totalAmount : 68
     * postage : 0
     * couponAmount : 83
     * productDTOList : []
     */

    private int childOrderId;
    /**
     * Kept as text, because the 11-digit sample number is beyond the range of an int.
     */
    private String childOrderNo;
    /**
     * Amounts are doubles, so sums of them may carry small binary rounding errors.
     */
    private double totalAmount;
    private double postage;
    private double couponAmount;
    /**
     * No default list is assigned, so it stays null, not empty, until set.
     */
    private List<ProductDTOListBean> productDTOList;
    private String shipChannel;
    private String shipNo;
    /**
     * Raw state code; this class keeps no text for it, unlike the stateStr in OrderListBean.
     */
    private int state;

    public int getChildOrderId() {
        return childOrderId;
    }

    public void setChildOrderId(int childOrderId) {
        this.childOrderId = childOrderId;
    }

    public String getChildOrderNo() {
        return childOrderNo;
    }

    public void setChildOrderNo(String childOrderNo) {
        this.childOrderNo = childOrderNo;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<ProductDTOListBean> getProductDTOList() {
        return productDTOList;
    }

    public void setProductDTOList(List<ProductDTOListBean> productDTOList) {
        this.productDTOList = productDTOList;
    }

    public String getShipChannel() {
        return shipChannel;
    }

    public void setShipChannel(String shipChannel) {
        this.shipChannel = shipChannel;
    }

    public String getShipNo() {
        return shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
