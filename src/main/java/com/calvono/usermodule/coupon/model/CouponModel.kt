/*
 * Holds one page of coupons as parsed from a response: the coupon entries plus paging counters for
 * total items, the current page and the page count.
 */
package com.calvono.usermodule.coupon.model

data class CouponModel(val data: List<DataBean>, val totalSize: Int, val pageNumber: Int, val totalPage: Int) {
    /**
     * One coupon entry; its date range and values are kept as strings, while type, condition and
     * status are integer codes.
     */
    class DataBean(val couponId: Int, val couponType: Int, val couponTypeStr: String, val showName: String, val showTitle: String, val showTag: String,
                   val dateRangeStart: String,
                   val dateRangeEnd: String,
                   val couponValue: String,
                   val calCouponValue: String,
                   val condition: Int,
                   val usedType: String,
                   val usedTargetId: Int,
                   val couponStatus: Int,
                   val ruleDesc: String
    )
}
