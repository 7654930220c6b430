/*
 * Payment result screen: it shows the finish layout with a title and a single button that routes
 * to the main screen by path through JumpUtils. It has no route path of its own; PaymentPresnet
 * starts it with an explicit Intent.
 */
package com.calvono.cartmodule.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.cartmodule.R;

public class PaymentFinishActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_home;
    @Override
    public void findViewById() {
       // Binds the home button in the BaseActivity hook and makes this activity its click
       // listener.
       btn_home = findViewById(R.id.btn_home);
       btn_home.setOnClickListener(this);

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_payment_finish;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("支付结果");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_home) {
            // The path must match the target's route string exactly as written. This jump does not
            // finish the current activity, so it stays in the back stack.
            JumpUtils.intentActivity("/mian/MainActivity");

        }
    }

}
