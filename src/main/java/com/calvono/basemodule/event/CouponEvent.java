/*
 * A plain event carrying a coupon price, coupon id and index in public fields.
 */
package com.calvono.basemodule.event;

/**
 * 优惠券事件
 */
public class CouponEvent {
    public double couponPrice;
    public int couponId;
    public int index;

    public CouponEvent() {

    }
}
