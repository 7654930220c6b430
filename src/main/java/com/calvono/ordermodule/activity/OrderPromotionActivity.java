/*
 * Shows the order promotion screen: a titled page with a back button and a vertical list. initView
 * supplies the layout and findViewById looks up the views and wires the back button. initData then
 * sets the title and fills the list, so it relies on the views having been found first.
 */
package com.calvono.ordermodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.adapter.OrderPromotionAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderPromotionActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mOrderPromotionRv;
    private TextView mTitle;
    private ImageView mImgBack;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order_promotion;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mOrderPromotionRv = findViewById(R.id.order_promotion_rv);

        // Base lookups run after this screen's own views are found and the back listener is set.
        super.findViewById();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTitle.setText("订单推广");
        // Four fixed strings make four rows. OrderPromotionAdapter binds nothing from them, so
        // each row shows the item layout as inflated.
        List<String> mList = new ArrayList<>();
        mList.add("1");
        mList.add("2");
        mList.add("3");
        mList.add("4");
        OrderPromotionAdapter mAdapter = new OrderPromotionAdapter(R.layout.item_order_promotion_rv, mList);
        mOrderPromotionRv.setLayoutManager(new LinearLayoutManager(mContext));
        mOrderPromotionRv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
