/*
 * Order screen on BaseActivity: it supplies the activity_order layout, sets the title to "订单"
 * (orders) in initData, and returns 0 as its title bar id.
 */
package com.calvono.ordermodule;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;

public class OrderActivity extends BaseActivity {
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("订单");
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
