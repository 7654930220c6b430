/*
 * Checkout screen. It inflates the payment layout and wires three views to one click listener.
 * Address and pay taps go to PaymentPresnet, which does the navigation. The presenter comes from
 * obtainPresenter, built from the app component found through this context, and onClick reaches it
 * as mPresenter.
 */
package com.calvono.cartmodule.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseActivity;
import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.present.PaymentPresnet;

import me.jessyan.art.utils.ArtUtils;

@Route(path = "/cart/PaymentActivity")
public class PaymentActivity extends BaseActivity<PaymentPresnet> implements View.OnClickListener{
    private TextView tv_message;
    private RelativeLayout rl_address;
    private TextView btn_pay;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_payment;
    }

    @Override
    public void findViewById() {
        tv_message = findViewById(R.id.tv_message);
        rl_address = findViewById(R.id.rl_address);
        btn_pay = findViewById(R.id.btn_pay);
        tv_message.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        btn_pay.setOnClickListener(this);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("结算");

    }

    @Override
    public void onClick(View v) {
        // An if/else chain compares ids at run time, which also works where R ids are not
        // compile-time constants, as in Android library modules.
        int id = v.getId();
        if (id == R.id.tv_message) {

        } else if (id == R.id.rl_address) {

            mPresenter.intentAddress(this);
        } else if (id == R.id.btn_pay) {

            mPresenter.intentPayFinish(this);
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Nullable
    @Override
    public PaymentPresnet obtainPresenter() {
        // Each call builds a new presenter from the application's component.
        return new PaymentPresnet(ArtUtils.obtainAppComponentFromContext(this));
    }
}
