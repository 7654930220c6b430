/*
 * Shows the shipment tracking page for one order. initData reads the shipChannel, shipNo and
 * orderNo extras, shows the order number and asks OrderPresent for the shipment detail. The reply
 * arrives in handleMessage. Code 1 carries a ShipDetailRequestVo whose event list fills the
 * timeline and whose state code, carrier name and tracking number fill the header. Code 2 hides
 * the scroll view and shows the no-data panel.
 */
package com.calvono.ordermodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.adapter.OrderTrackingAdapter;
import com.calvono.ordermodule.model.vo.ShipDetailRequestVo;
import com.calvono.ordermodule.present.OrderPresent;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class OrderTrackingActivity extends BaseActivity<OrderPresent> implements IView, View.OnClickListener {
    private RecyclerView mOrderTrackingRv;
    private TextView mTitle;

    private TextView mOrderTrackingState;
    private TextView mOrderTrackingNumber;
    private TextView mOrderTrackingOperator;
    private TextView mOrderTrackingOrderNum;

    private ImageView mImgBack;
    private RelativeLayout rl_not_data;
    private NestedScrollView scrollView;
    private String orderNo;
    /**
     * Holds the last parsed numeric state code. It starts at 0 and keeps its previous value if the
     * reply's state can't be parsed.
     */
    private int state = 0;

    @Override
    public void findViewById() {
        super.findViewById();
        mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        rl_not_data = findViewById(R.id.rl_not_data);
        scrollView = findViewById(R.id.scrollView);


        mOrderTrackingNumber = findViewById(R.id.order_tracking_number);
        mOrderTrackingOperator = findViewById(R.id.order_tracking_operator);
        mOrderTrackingRv = findViewById(R.id.order_tracking_rv);

        mOrderTrackingOrderNum = findViewById(R.id.order_tracking_ordernum);
        mOrderTrackingState = findViewById(R.id.order_tracking_state);
        mTitle.setText("订单跟踪");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order_tracking;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        String channel = intent.getStringExtra("shipChannel");
        String shipNo = intent.getStringExtra("shipNo");
        orderNo = intent.getStringExtra("orderNo");

        getShipDetail(channel, shipNo);
        // Set straight after the request is sent, so the order number is already filled in even
        // when the detail call answers with code 2.
        mOrderTrackingOrderNum.setText("订单编号：" + orderNo);
    }


    /**
     * 跟踪物流
     *
     * @param channel
     * @param shipNo
     */
    private void getShipDetail(String channel, String shipNo) {
        // Extras missing from the intent come back from getStringExtra as null and are stored as
        // null values under the channel and shipNo keys.
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("shipNo", shipNo);

        // The message carries this view as its target, so the presenter's result comes back
        // through handleMessage.
        mPresenter.getShipDetail(Message.obtain(this), params);
    }

    @Nullable
    @Override
    public OrderPresent obtainPresenter() {
        // Built from the app component obtained through this activity's context.
        return new OrderPresent(ArtUtils.obtainAppComponentFromContext(OrderTrackingActivity.this));
    }

    @Override
    public void showMessage(@NonNull String message) {


    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                // A null object leaves the page unchanged. Each reply with data builds a new
                // adapter and layout manager for the timeline.
                ShipDetailRequestVo vo = (ShipDetailRequestVo) message.obj;
                if (vo != null) {
                    OrderTrackingAdapter mOrderTrackingAdapter = new OrderTrackingAdapter(R.layout.item_order_tacking_rv, vo.getData());
                    mOrderTrackingRv.setLayoutManager(new LinearLayoutManager(mContext));
                    mOrderTrackingRv.setAdapter(mOrderTrackingAdapter);
                    // Indexed by the numeric state code, e.g. "3" shows 签收. Keep the same order as
                    // the status array in OrderTrackingAdapter; only codes 0 to 7 have an entry, and
                    // any other code shows no state.
                    String[] status = {"在途", "揽收", "疑难", "签收", "退签", "派件", "退回", "转投"};
                    try {
                        // A state such as "3" becomes index 3. A non-numeric value throws and is
                        // logged, and state keeps its earlier value, which is 0 on the first
                        // reply.
                        state = Integer.parseInt(vo.getState());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }


                    if (state >= 0 && state < status.length)
                        mOrderTrackingState.setText(status[state]);
                    mOrderTrackingOperator.setText("物流公司：" + vo.getShipChannelName());
                    mOrderTrackingNumber.setText("物流单号：" + vo.getNu());

                }

                break;
            case 2:
                // Code 2 swaps the whole content for the empty-state panel and updates nothing
                // else on the page.
                scrollView.setVisibility(View.GONE);
                rl_not_data.setVisibility(View.VISIBLE);
                break;

        }
    }
}
