/*
 * Holds the main-order detail that getMainOrderInfo returns: order-wide information in
 * BaseInfoDTOBean, the child orders as ChildDTOListBean entries, and a flat product list. The
 * outer class and both nested classes only get and set values and have no logic. Every value is
 * therefore exactly what was deserialized or set, and nothing checks that the base amounts agree
 * with the children.
 */
package com.calvono.ordermodule.model.vo;

import java.util.List;

public class MainOrderListResponsetVo {

    /**
     * Stays null until set, so callers must check it for null before reading its fields.
     */
    private BaseInfoDTOBean baseInfoDTO;
    /**
     * Each entry's childOrderNo has the same name as the key getOrderDetail sends. No default list
     * is assigned, so a missing array leaves this null rather than empty.
     */
    private List<ChildDTOListBean> childDTOList;
    /**
     * Resolves to the package-level ProductDTOListBean, not to the class of that name nested in
     * CouponUseResponse, so the two are not interchangeable.
     */
    private List<ProductDTOListBean> productDTOList;

    public BaseInfoDTOBean getBaseInfoDTO() {
        return baseInfoDTO;
    }

    public void setBaseInfoDTO(BaseInfoDTOBean baseInfoDTO) {
        this.baseInfoDTO = baseInfoDTO;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<ChildDTOListBean> getChildDTOList() {
        return childDTOList;
    }

    public void setChildDTOList(List<ChildDTOListBean> childDTOList) {
        this.childDTOList = childDTOList;
    }

    public List<ProductDTOListBean> getProductDTOList() {
        return productDTOList;
    }

    public void setProductDTOList(List<ProductDTOListBean> productDTOList) {
        this.productDTOList = productDTOList;
    }

    /**
     * Order-wide data: the delivery contact and address, the main order number, the remark,
     * creation and auto-close times as text and as timestamps, and the money amounts.
     */
    public static class BaseInfoDTOBean {
        /**
         * createTimeStr : 2018-11-06 18:07
         * autoClosedTimeStr : 2018-11-07 18:07
         * orderMainNo : 60288818162
         * currentTimeStamp : 1541494059602
         */

        private String orderAddress;
        private String orderPhone;
        private String consignee;
        private String createTimeStr;
        private String autoClosedTimeStr;
        private String orderMainNo;
        private String userMsg;//"userMsg": "备注",
        /**
         * Primitive long, so a missing value reads as 0 and cannot be told apart from a real 0.
         */
        private long currentTimeStamp;
        /**
         * Boxed Long, unlike currentTimeStamp, so a missing value stays null, and unboxing it into
         * a long without a check throws NullPointerException.
         */
        private Long autoClosedTimeStamp;
        private int addressId;
        /**
         * All amounts are doubles, so arithmetic on them can show binary rounding; for example,
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double totalAmount;
        private double skuAmount;//"skuAmount": 十进制小数,

        private double couponAmount;///"couponAmount": 十进制小数,
        private double postage;//: 十进制小数,

        public String getOrderMainNo() {
            return orderMainNo;
        }

        public void setOrderMainNo(String orderMainNo) {
            this.orderMainNo = orderMainNo;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getOrderPhone() {
            return orderPhone;
        }

        public void setOrderPhone(String orderPhone) {
            this.orderPhone = orderPhone;
        }

        public String getOrderAddress() {
            return orderAddress;
        }

        public void setOrderAddress(String orderAddress) {
            this.orderAddress = orderAddress;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public String getUserMsg() {
            return userMsg;
        }

        public void setUserMsg(String userMsg) {
            this.userMsg = userMsg;
        }


        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getSkuAmount() {
            return skuAmount;
        }

        public void setSkuAmount(double skuAmount) {
            this.skuAmount = skuAmount;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getAutoClosedTimeStr() {
            return autoClosedTimeStr;
        }

        public void setAutoClosedTimeStr(String autoClosedTimeStr) {
            this.autoClosedTimeStr = autoClosedTimeStr;
        }

        /**
         * Returns null when the field was never set, so unbox only after a null check.
         */
        public Long getAutoClosedTimeStamp() {
            return autoClosedTimeStamp;
        }

        public void setAutoClosedTimeStamp(Long autoClosedTimeStamp) {
            this.autoClosedTimeStamp = autoClosedTimeStamp;
        }

        public long getCurrentTimeStamp() {
            return currentTimeStamp;
        }

        public void setCurrentTimeStamp(long currentTimeStamp) {
            this.currentTimeStamp = currentTimeStamp;
        }
    }

    /**
     * One child order as listed inside a main order. The sample above lists state and stateStr,
     * but this class declares neither field, so those values are not kept here; the separate
     * ChildDTOBean does have a state.
     */
    public static class ChildDTOListBean {
        /**
         * childOrderNo : 60288818553
         * totalAmount : 30
         * createTimeStr : ""
         * postage : 0
         * couponAmount : 0
         * shopId : 18
         * state : 10
         * stateStr : 待付款
         * shipNo :
         * shipChannel :
         * shipName :
         * shipTime : null
         */

        private String childOrderNo;
        private double totalAmount;
        /**
         * Text as received, and the sample shows it can be an empty string.
         */
        private String createTimeStr;
        private double postage;
        private double couponAmount;
        private int shopId;
        /**
         * shopName and shopCover do not appear in the sample and stay null when the response omits
         * them.
         */
        private String shopName;
        private String shopCover;
        private String shipNo;
        private String shipChannel;
        private String shipName;
        /**
         * Typed Object and null in the sample, so its runtime type depends on the JSON and must be
         * checked before use.
         */
        private Object shipTime;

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

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopCover() {
            return shopCover;
        }

        public void setShopCover(String shopCover) {
            this.shopCover = shopCover;
        }

        public String getShipNo() {
            return shipNo;
        }

        public void setShipNo(String shipNo) {
            this.shipNo = shipNo;
        }

        public String getShipChannel() {
            return shipChannel;
        }

        public void setShipChannel(String shipChannel) {
            this.shipChannel = shipChannel;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        /**
         * Hands back the raw Object unchanged, with no conversion to a time.
         */
        public Object getShipTime() {
            return shipTime;
        }

        public void setShipTime(Object shipTime) {
            this.shipTime = shipTime;
        }

        /**
         * May return an empty string, as in the sample, or null, so check both before display.
         */
        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }
    }

}
