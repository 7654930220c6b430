/*
 * Binds one order per row of the order list: status, order number, amount paid, item count, an
 * unpaid-order countdown, and two action buttons chosen by the order state. Each row also holds a
 * nested list of the order's products. Taps on the row and on both buttons go to whoever listens
 * for child clicks on this adapter, while a tap on a product opens OrderInfoActivity for that
 * order.
 */
package com.calvono.ordermodule.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.enums.OrderEnum;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.activity.OrderInfoActivity;
import com.calvono.ordermodule.model.vo.OrderListBean;
import com.calvono.ordermodule.model.vo.ProductDTOListBean;

import java.util.List;

import me.jessyan.art.widget.RoundTextView;

import timber.log.Timber;

public class AllOriderAdapter extends BaseQuickAdapter<OrderListBean, AllOriderAdapter.MBaseViewHoler> {

    public AllOriderAdapter(int layoutResId, @Nullable List<OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, OrderListBean bean) {
        // Registering these ids sends their taps to the adapter's child-click listener along with
        // the row position, so the owning screen decides what each one does.
        helper.addOnClickListener(R.id.item_all_order_parent_cl);
        helper.addOnClickListener(R.id.item_order_list_left_btn);
        helper.addOnClickListener(R.id.item_order_list_right_btn);

        RoundTextView rightBtn = helper.getView(R.id.item_order_list_right_btn);
        helper.setText(R.id.item_order_list_status, bean.getStateStr());
        helper.setText(R.id.item_order_list_numbering, "订单号：" + bean.getOrderMainNo());
        helper.setText(R.id.item_order_list_pay, "实付：¥" + AmountUtil.doubleMoney(bean.getShowOrderPrice() + ""));
        // Counts product lines, not the sum of their quantities, and getProductList must not be
        // null.
        helper.setText(R.id.item_order_list_number, "共" + bean.getProductList().size() + "件");
        TextView time = helper.getView(R.id.item_order_list_time);
        TextView leftBtn = helper.getView(R.id.item_order_list_left_btn);

        // When isClickl is true the right button takes the color_333333 border and color_999999
        // text; otherwise both use color_FC273E.
        if (bean.isClickl()) {
            rightBtn.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.color_333333));
            rightBtn.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            rightBtn.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.color_FC273E));
            rightBtn.setTextColor(mContext.getResources().getColor(R.color.color_FC273E));
        }

        int state = bean.getState();
        Timber.e("刷新");
        // The countdown shows only for unpaid orders with a positive auto-close value, read as
        // milliseconds still remaining. For example, 3661000 shows "01 : 01 : 01后结束".
        if (bean.getAutoClosedTimeStamp() > 0 && state == OrderEnum.UN_PAY.getStatus()) {

            time.setVisibility(View.VISIBLE);
            String date = getDatePoor(bean.getAutoClosedTimeStamp());
            Timber.e(date);
            time.setText(String.format("%s后结束", date));
        } else {
            time.setVisibility(View.GONE);
        }
        String leftStr = "";
        String rightStr = "";
        // An unknown state leaves both labels empty, which hides both buttons below. A known state
        // hides whichever button has an empty label in its enum.
        if (OrderEnum.isValid(state)) {
            OrderEnum orderEnum = OrderEnum.getEnum(state);
            leftStr = orderEnum.getLeftStr();
            rightStr = orderEnum.getRightStr();
        }

        if (leftStr.equals("")) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftStr);
        }

        if (rightStr.equals("")) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(rightStr);
        }

        RecyclerView rv = helper.getView(R.id.item_order_list_rv);
        initItemRv(rv, bean);

    }

    /**
     * A new layout manager and adapter are built on every bind, so a recycled row never keeps the
     * previous order's products.
     */
    private void initItemRv(RecyclerView rv, OrderListBean bean) {
        List<ProductDTOListBean> mList = bean.getProductList();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        OrderListItemRvAdapter adapter = new OrderListItemRvAdapter(R.layout.item_all_order_list_rv_item_layout, mList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, OrderInfoActivity.class);
                // Every product in an order opens the same order detail, keyed by that order's
                // number, state and main order number.
                intent.putExtra("orderNumber", bean.getOrderNo());
                intent.putExtra("state", bean.getState());
                intent.putExtra("orderMainNo", bean.getOrderMainNo());
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Formats a millisecond duration as "HH : mm : ss", whole days counted in the hours: 90061000
     * ms (1 d 1 h 1 m 1 s) gives "25 : 01 : 01".
     */
    public String getDatePoor(Long endTime) {
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        long diff = endTime;
        // 计算差多少天
        long day = diff / nd;
        // 计算差多少小时
        long hour = diff % nd / nh;
        // 计算差多少分钟
        long min = diff % nd % nh / nm;
        // 计算差多少秒
        long sec = diff % nd % nh % nm / ns;
        // Hours include whole days, so this field can pass two digits: 360000000 ms is 100 hours
        // and gives "100 : 00 : 00".
        return String.format("%02d", day * 24 + hour) + " : " + String.format("%02d", min) + " : " + String.format("%02d", sec);
    }

    /**
     * The adapter's holder type. Its public constructor takes a View so the base adapter can
     * create it.
     */
    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
