/*
 * Binds coupon rows in a list. BaseQuickAdapter inflates item_yhj and builds a YhjHolder, which
 * looks up its child views once. It then calls convert for each DataBean to fill the texts and
 * pick a style from couponStatus. Status 0 gets the unused style, 1 the used style with the
 * overlay shown, and any other value or a null item gets the grey expired style. Holders are
 * recycled, so every branch resets the same colors, visibility and backgrounds, and no row keeps
 * the look of a previous coupon.
 */
package com.calvono.usermodule.coupon.adapter

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calvono.usermodule.R
import com.calvono.usermodule.coupon.model.CouponModel

class YhjAdapter : BaseQuickAdapter<CouponModel.DataBean, YhjAdapter.YhjHolder>(R.layout.item_yhj) {
    override fun convert(helper: YhjHolder, item: CouponModel.DataBean?) {
        //优惠券名称
        helper.tvName?.text = item?.couponTypeStr
        //优惠券标题
        helper.tvContent?.text = item?.showName
        //优惠券有效期
        helper.tvTime?.text = "有效期至 ${item?.dateRangeEnd}"
        //优惠券金额
        if (item?.couponValue != null && !item.couponValue.contains("折"))
            // The tag shows only for a non-null value without "折". For "20" it is visible; for
            // "8折" (a discount rate) or null it is hidden.
            helper.tvPriceTag?.visibility = View.VISIBLE
        else
            helper.tvPriceTag?.visibility = View.GONE

        // The value is shown verbatim in both cases; only the tag beside it changes.
        helper.tvPrice?.text = item?.couponValue
        //折扣字符
        helper.tvCondition?.text = item?.showTag
        //优惠券使用状态
        when {
            // The null check comes first because item is nullable; a null item skips both this
            // branch and the next and lands in the expired style.
            item != null && item.couponStatus == 0 -> {
                //未使用
                helper.view?.setBackgroundResource(R.mipmap.coupon_not_used_status_bg_icon)
                helper.tvName?.setTextColor(Color.parseColor("#333333"))
                helper.tvContent?.setTextColor(Color.parseColor("#FF6D3E"))
                helper.tvTime?.setTextColor(Color.parseColor("#999999"))
                helper.tvPrice?.setTextColor(Color.parseColor("#FF6D3E"))
                helper.tvCondition?.setTextColor(Color.parseColor("#999999"))
                // This reset is needed because a recycled holder may still show the overlay from a
                // used coupon.
                helper.vbg?.visibility = View.GONE
                helper.tvCouponState?.text = "去使用"
                helper.tvCouponState?.setTextColor(Color.parseColor("#FFFFFF"))
                helper.rlCouponState?.setBackgroundResource(R.drawable.shape_coupon_default_status)
            }
            item != null && item.couponStatus == 1 -> {
                //已使用
                helper.view?.setBackgroundResource(R.mipmap.coupon_used_status_bg_icon)
                helper.tvName?.setTextColor(Color.parseColor("#333333"))
                helper.tvContent?.setTextColor(Color.parseColor("#FF6D3E"))
                helper.tvTime?.setTextColor(Color.parseColor("#999999"))
                helper.tvPrice?.setTextColor(Color.parseColor("#FF6D3E"))
                helper.tvCondition?.setTextColor(Color.parseColor("#999999"))
                helper.vbg?.visibility = View.VISIBLE
                helper.tvCouponState?.text = "已使用"
                helper.tvCouponState?.setTextColor(Color.parseColor("#FFFFFF"))
                helper.rlCouponState?.setBackgroundResource(R.drawable.shape_coupon_default_status)
            }
            else -> {
                //已过期
                helper.view?.setBackgroundResource(R.mipmap.coupon_expired_status_bg_icon)
                // Unlike the other two branches, expired greys every text, including name, content
                // and price.
                helper.tvName?.setTextColor(Color.parseColor("#999999"))
                helper.tvContent?.setTextColor(Color.parseColor("#999999"))
                helper.tvTime?.setTextColor(Color.parseColor("#999999"))
                helper.tvPrice?.setTextColor(Color.parseColor("#999999"))
                helper.tvCondition?.setTextColor(Color.parseColor("#999999"))
                helper.vbg?.visibility = View.GONE
                helper.tvCouponState?.text = "已过期"
                helper.tvCouponState?.setTextColor(Color.parseColor("#FFFFFF"))
                // This is the only branch that swaps the badge shape; the other two share the
                // default one.
                helper.rlCouponState?.setBackgroundResource(R.drawable.shape_coupon_expired_status)
            }
        }
    }

    /**
     * Fields are nullable and every access uses ?., so a layout missing one of these ids skips
     * that view instead of crashing.
     */
    class YhjHolder : BaseViewHolder {
        var view: View? = null
        var tvName: TextView? = null
        var tvContent: TextView? = null
        var tvTime: TextView? = null
        var tvPrice: TextView? = null
        var tvPriceTag: TextView? = null
        var tvCondition: TextView? = null
        var tvCouponState: TextView? = null
        var vbg: View? = null    //使用下标下面遮罩
        var rlCouponState: RelativeLayout? = null   //使用下标

        constructor(itemView: View) : super(itemView) {
            // The whole row is kept because convert swaps its background per status.
            view = itemView
            tvName = itemView.findViewById<TextView>(R.id.tv_name)
            tvContent = itemView.findViewById<TextView>(R.id.tv_content)
            tvTime = itemView.findViewById<TextView>(R.id.tv_time)
            tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
            tvPriceTag = itemView.findViewById<TextView>(R.id.tv_price_tag)
            tvCondition = itemView.findViewById<TextView>(R.id.tv_condition)
            tvCouponState = itemView.findViewById<TextView>(R.id.tv_coupon_state)
            vbg = itemView.findViewById<View>(R.id.v_bg)
            rlCouponState = itemView.findViewById<RelativeLayout>(R.id.rl_coupon_state)
            // Taps on the name are routed to the adapter's child-click listener, not to the row
            // click.
            addOnClickListener(R.id.tv_name)
        }
    }
}
