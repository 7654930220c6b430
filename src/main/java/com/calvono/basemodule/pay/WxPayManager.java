/*
 * Sends a WeChat payment request built from a PayModel.
 */
package com.calvono.basemodule.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：PayModel 组成 PayReq 交给微信，结果由微信回调 WXPayEntryActivity
 */
public class WxPayManager {
    private static final WxPayManager INSTANCE = new WxPayManager();

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public void wxPay(Activity activity, PayModel payModel) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payModel.appId, true);
        // The app id is registered before sendReq, and the same id is used to create the API.
        api.registerApp(payModel.appId);
        PayReq req = new PayReq();
        req.appId = payModel.appId;
        req.prepayId = payModel.prepayId;
        // Fixed value for an app payment. Like the other fields, it must match what the server
        // signed, because the sign is copied unchanged.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payModel.nonceStr;
        // The server's timestamp goes into the request's timeStamp field unchanged.
        req.timeStamp = payModel.timestamp;
        req.sign = payModel.sign;
        api.sendReq(req);
    }
}
