/*
 * Renders a fixed list of ten coupon rows whose look depends only on a flag given at construction
 * and on each row's position; no item data is bound. When the flag is set, every row gets the
 * usable styling; otherwise rows alternate between expired and used styling by position parity.
 * The inner holder finds the root and nine child views once, so binding only sets colours,
 * backgrounds and the state label.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.usermodule.R;

import java.util.ArrayList;
import java.util.List;

public class EnableAdapter extends RecyclerView.Adapter {

    /**
     * Used for the colour resource lookup in the expired branch of onBindViewHolder.
     */
    private Context mContext;
    private final LayoutInflater layoutInflater;
    private List<Object> lists = new ArrayList<>();
    /**
     * Set only in the constructor and there is no setter, so switching between usable and
     * expired/used styling needs a new adapter.
     */
    private boolean isEnable = true;

    public EnableAdapter(Context context,boolean isEnable) {
        mContext = context;
        this.isEnable = isEnable;
        layoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false builds the row's layout parameters from the
        // parent but leaves attaching the view to RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_enable, parent, false);
        return new EnterPriseFinanceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this holder type.
        EnterPriseFinanceHolder couponHolder = (EnterPriseFinanceHolder) holder;
        // Each of the three branches sets the same full set of properties: holders are recycled,
        // so any property left out would keep the look of the row that last used the holder.
        if (isEnable) {
            couponHolder.view.setBackgroundColor(Color.parseColor("#FFF9F9"));
            couponHolder.rlCouponMoney.setBackgroundResource(R.mipmap.enable_coupon_icon);
            couponHolder.rlCouponState.setBackgroundResource(R.mipmap.coupon_state_icon);
            couponHolder.rlCouponType.setTextColor(Color.parseColor("#EF5B5B"));
            couponHolder.rlCouponTypeSupplement.setTextColor(Color.parseColor("#323232"));
            couponHolder.tvCouponRestrict.setTextColor(Color.parseColor("#323232"));
            couponHolder.tvCouponTime.setTextColor(Color.parseColor("#969696"));
            couponHolder.tvCouponState.setTextColor(Color.parseColor("#FFFFFF"));
            couponHolder.tvCouponState.setText("去使用");
            couponHolder.tvCouponMoneyUnit.setTextColor(Color.parseColor("#EE5A5A"));
            couponHolder.tvCouponMoneyValue.setTextColor(Color.parseColor("#EE5A5A"));
        } else {
            // Even positions get the expired styling and odd ones the used styling; for example
            // position 4 gives 4 % 2 == 0 (expired) and position 3 gives 1 (used).
            if (position % 2 == 0) {
                couponHolder.view.setBackgroundColor(Color.parseColor("#F8F8F8"));
                couponHolder.rlCouponMoney.setBackgroundResource(R.mipmap.coupon_expired_icon);
                couponHolder.rlCouponState.setBackgroundResource(R.mipmap.coupon_expired_state_icon);
                couponHolder.rlCouponType.setTextColor(Color.parseColor("#999999"));
                couponHolder.rlCouponTypeSupplement.setTextColor(Color.parseColor("#999999"));
                couponHolder.tvCouponRestrict.setTextColor(Color.parseColor("#999999"));
                couponHolder.tvCouponTime.setTextColor(Color.parseColor("#969696"));
                // Here white comes from a colour resource through mContext rather than from a
                // parsed literal as in the other branches.
                couponHolder.tvCouponState.setTextColor(mContext.getResources().getColor(R.color.white));
                couponHolder.tvCouponState.setText("已过期");
                couponHolder.tvCouponMoneyUnit.setTextColor(Color.parseColor("#999999"));
                couponHolder.tvCouponMoneyValue.setTextColor(Color.parseColor("#999999"));
            } else {
                couponHolder.view.setBackgroundColor(Color.parseColor("#FFF9F9"));
                couponHolder.rlCouponMoney.setBackgroundResource(R.mipmap.coupon_used_icon);
                couponHolder.rlCouponState.setBackgroundResource(R.mipmap.coupon_used_state_icon);
                couponHolder.rlCouponType.setTextColor(Color.parseColor("#999999"));
                couponHolder.rlCouponTypeSupplement.setTextColor(Color.parseColor("#999999"));
                couponHolder.tvCouponRestrict.setTextColor(Color.parseColor("#999999"));
                couponHolder.tvCouponTime.setTextColor(Color.parseColor("#969696"));
                couponHolder.tvCouponState.setTextColor(Color.parseColor("#F7A3A0"));
                couponHolder.tvCouponState.setText("已使用");
                // The used styling keeps the amount colour #EE5A5A of the usable branch, while the
                // expired branch switches the amount to #999999.
                couponHolder.tvCouponMoneyUnit.setTextColor(Color.parseColor("#EE5A5A"));
                couponHolder.tvCouponMoneyValue.setTextColor(Color.parseColor("#EE5A5A"));
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count is constant, so the list shows ten rows and positions run from 0 to 9.
        return 10;
    }


    /**
     * A non-static inner class, so each holder holds a reference to its adapter; the view lookups
     * happen once here instead of on every bind.
     */
    class EnterPriseFinanceHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final RelativeLayout rlCouponMoney;
        private final RelativeLayout rlCouponState;
        private final TextView tvCouponMoneyUnit;
        private final TextView tvCouponMoneyValue;
        private final TextView rlCouponType;
        private final TextView rlCouponTypeSupplement;
        private final TextView tvCouponRestrict;
        private final TextView tvCouponTime;
        private final TextView tvCouponState;

        public EnterPriseFinanceHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            rlCouponMoney = itemView.findViewById(R.id.rl_coupon_money);
            rlCouponState = itemView.findViewById(R.id.rl_coupon_state);
            tvCouponMoneyUnit = itemView.findViewById(R.id.tv_coupon_money_unit);
            tvCouponMoneyValue = itemView.findViewById(R.id.tv_coupon_money_value);
            rlCouponType = itemView.findViewById(R.id.tv_coupon_type);
            rlCouponTypeSupplement = itemView.findViewById(R.id.tv_coupon_type_supplement);
            tvCouponRestrict = itemView.findViewById(R.id.tv_coupon_restrict);
            tvCouponTime = itemView.findViewById(R.id.tv_coupon_time);
            tvCouponState = itemView.findViewById(R.id.tv_coupon_state);
        }
    }
}
