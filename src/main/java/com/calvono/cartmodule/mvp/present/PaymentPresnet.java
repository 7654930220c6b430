/*
 * Handles navigation for the payment screen. One method routes to the address list by path through
 * JumpUtils, and the other starts PaymentFinishActivity with an explicit Intent. No server calls
 * happen here, and the constructor only keeps the app's error handler.
 */
package com.calvono.cartmodule.mvp.present;

import android.content.Context;
import android.content.Intent;

import com.calvono.basemodule.JumpUtils;
import com.calvono.cartmodule.mvp.ui.activity.PaymentFinishActivity;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PaymentPresnet extends BasePresenter {
    private RxErrorHandler mErrorHandler;
    /**
     * No model is passed up, so this presenter has no repository behind it.
     */
    public PaymentPresnet(AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();

    }


    public void intentAddress(Context context) {
        JumpUtils.intentActivity("/addr/AddressListActivity");
    }
    public void intentPayFinish(Context context){
        context.startActivity(new Intent(context, PaymentFinishActivity.class));
    }
}
