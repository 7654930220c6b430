/*
 * Shows the payment success screen, reached through the /order/PaySuccessActivity route.
 * findViewById looks up two text buttons and attaches their listeners. One opens the main screen
 * route with an index extra, and the other opens the all-orders route with a position extra.
 */
package com.calvono.ordermodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.ordermodule.R;

@Route(path = "/order/PaySuccessActivity")
public class PaySuccessActivity extends BaseActivity {
    private TextView tv_go_home, tv_show_order;

    @Override
    public int getTitleBarId() {
        // Unlike the other order screens in this module, this one reports the title view's id
        // rather than 0.
        return R.id.title;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_pay_success;
    }

    @Override
    public void findViewById() {
        tv_go_home = findViewById(R.id.tv_go_home);
        tv_show_order = findViewById(R.id.tv_show_order);
        initListenter();
    }

    private void initListenter() {
        tv_go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页
                Bundle bundle = new Bundle();
                // The bundle carries index 1 to the main screen route.
                bundle.putInt("index", 1);
                JumpUtils.intentActivity("/mian/MainActivity", bundle);
            }
        });
        tv_show_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With request code 1 the result comes back to this activity, and the cast
                // requires mContext to be an Activity.
                ARouter.getInstance().build("/order/AllordersActivity").withInt("position", 2).navigation((Activity) mContext, 1);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
