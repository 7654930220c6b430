/*
 * Binds coupon entries to list rows, each showing the coupon's type, name, expiry, value and
 * condition plus a checkbox that mirrors the item's checked flag; a tap on the row is passed to a
 * SelectListener along with the row position and its checkbox.
 */
package com.calvono.ordermodule.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.model.vo.CouponResponseVo;

import java.util.List;

public class SelectCouponAdapter extends BaseQuickAdapter<CouponResponseVo.CouponBean, BaseViewHolder> {

    private SelectListener selectListener;

    public SelectCouponAdapter(@Nullable List<CouponResponseVo.CouponBean> data) {
        super(R.layout.item_select_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponResponseVo.CouponBean item) {
        RelativeLayout layout = helper.getView(R.id.rl_item);
        helper.setText(R.id.tv_name, item.couponTypeStr);
        helper.setText(R.id.tv_content, item.showName);
        // Takes the first ten characters of dateRangeEnd, so the string must be at least that long
        // or substring throws.
        helper.setText(R.id.tv_time, "有效期至" + item.dateRangeEnd.substring(0, 10));

        helper.setText(R.id.tv_price, item.couponValue);
        helper.setText(R.id.tv_condition, item.showTag);
        CheckBox checkBox = helper.getView(R.id.cb_select);
        // Set on every bind, so a recycled row never keeps the previous coupon's check mark.
        checkBox.setChecked(item.checked);

        helper.addOnClickListener(R.id.tv_name);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectListener) {
                    // The position is read when the tap happens, not at bind time; this adapter
                    // never toggles the checkbox itself and leaves that to the listener.
                    selectListener.selected(helper.getAdapterPosition(), checkBox);
                }
            }
        });
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void selected(int position, CheckBox checkBox);
    }
}
