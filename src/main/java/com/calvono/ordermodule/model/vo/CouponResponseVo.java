/*
 * Reply of both the coupon list and the coupon purchase calls. canUsedList holds coupons with ids,
 * type codes, a condition, a validity range as text, display texts, value strings and a checked
 * flag.
 */
package com.calvono.ordermodule.model.vo;

import java.io.Serializable;
import java.util.List;

public class CouponResponseVo implements Serializable {

    public List<CouponBean> canUsedList;

    public static class CouponBean implements Serializable {
        public int couponId;
        public int couponType;
        public int condition;
        public String dateRangeStart;
        public String dateRangeEnd;
        public String showName;
        /**
         * Object-typed fields keep whatever JSON shape arrives, so check the runtime type before
         * use.
         */
        public Object usedType;
        public String showTag;
        public String couponTypeStr;
        public String calCouponValue;
        public Object usedTargetId;
        public String showTitle;
        public String couponValue;
        public String ruleDesc;
        public Object couponStatus;
        public boolean checked;
    }
}
