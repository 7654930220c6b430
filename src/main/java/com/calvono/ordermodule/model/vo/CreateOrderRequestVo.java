/*
 * Request body for placing an order from cart ids, with address, coupon id, remark, postage and
 * total.
 */
package com.calvono.ordermodule.model.vo;

import java.util.List;

public class CreateOrderRequestVo {
    public int addressId;
    public List<Integer> cartIdList;
    public String couponId;
    public String remark;
    public String postage;
    public double totalAmount;
}
