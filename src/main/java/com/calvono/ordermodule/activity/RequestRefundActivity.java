/*
 * Shows the refund request screen from the activity_request_refund layout. Both onCreate and
 * initView name that layout, and initData and the title bar id add nothing.
 */
package com.calvono.ordermodule.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.ordermodule.R;

public class RequestRefundActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_refund);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_request_refund;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
