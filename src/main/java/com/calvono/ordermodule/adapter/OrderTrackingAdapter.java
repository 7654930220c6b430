/*
 * Binds each shipment event into a vertical timeline row: content text, status title, time,
 * connector lines above and below, and a status icon. The icon is found by matching the event's
 * status text against the status array. The same index is then taken from normalImg or
 * selectedImg, depending on the row's position.
 */
package com.calvono.ordermodule.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.model.vo.ShipListBean;

import java.util.List;

public class OrderTrackingAdapter extends BaseQuickAdapter<ShipListBean, OrderTrackingAdapter.MBaseViewHoler> {
    /**
     * A field, reset on every bind, so a status with no icon shows none.
     */
    private int drawableRes;
    /**
     * Status names, normalImg and selectedImg are read at the same index, so all three must keep
     * the same length and order. Entry 1 uses the same shape in both icon arrays.
     */
    String[] status = {"在途", "揽收", "疑难", "签收", "退签", "派件", "退回", "转投"};

    int[] normalImg = {R.mipmap.order_in_transit_normal,
            R.drawable.shape_ship_round_img,
            R.mipmap.order_error_normal,
            R.mipmap.order_complete_normal,
            R.mipmap.order_back_normal,
            R.mipmap.order_shipped_normal,
            R.mipmap.order_back_normal,
            R.mipmap.order_back_normal};

    int[] selectedImg = {R.mipmap.order_in_transit_selected,
            R.drawable.shape_ship_round_img,
            R.mipmap.order_error_selected,
            R.mipmap.order_complete_selected,
            R.mipmap.order_back_selected,
            R.mipmap.order_shipped_selected,
            R.mipmap.order_back_selected,
            R.mipmap.order_back_selected};


    public OrderTrackingAdapter(int layoutResId, @Nullable List<ShipListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, ShipListBean bean) {
        helper.setText(R.id.item_order_tracking_content, bean.getContext());
        helper.setText(R.id.item_order_tracking_title, bean.getStatus());
        helper.setText(R.id.item_order_tracking_time, bean.getFtime());
        // The last row hides the line below its icon and the first row hides the line above, so
        // the timeline starts and ends at an icon.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.item_order_tracking_line, false);
        } else {
            helper.setVisible(R.id.item_order_tracking_line, true);
        }

        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.item_order_tracking_line_top, false);
        } else {
            helper.setVisible(R.id.item_order_tracking_line_top, true);
        }


        // Only row 0 uses the selected icon. getStatus must be non-null. If no status matches,
        // the row shows no icon.
        drawableRes = 0;
        // The names are distinct, so at most one index matches, though the loop still walks the
        // whole array.
        for (int i = 0; i < status.length; i++) {

            if (bean.getStatus().equals(status[i])) {
                if (helper.getAdapterPosition() == 0) {
                    drawableRes = selectedImg[i];
                } else {
                    drawableRes = normalImg[i];
                }
            }
        }

        ((ImageView) helper.getView(R.id.item_order_tracking_iv)).setImageResource(drawableRes);
    }

    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
