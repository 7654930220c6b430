/*
 * Receives the WeChat SDK callback after a payment. The intent from onCreate or onNewIntent goes
 * to IWXAPI.handleIntent, which reports the outcome through onResp. onResp shows a toast, closes
 * the order confirmation screen, and opens either the payment success screen or the orders list.
 * It then finishes this activity.
 */
package com.calvono.androidcomponent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvono.androidcomponent.R;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.art.integration.AppManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest delivery before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        PayResp payResp = (PayResp)resp;
        Log.d(TAG, "onPayFinish, errCode = " + payResp.errCode);
        // An error code other than these three gets no toast and no navigation, but still reaches
        // finish below.
        switch (payResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.show("支付成功");
                resultSuccess(payResp.extData);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultFail(payResp.extData);
                ToastUtils.show("支付取消");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultFail(payResp.extData);
                ToastUtils.show("支付失败");
                break;
        }
        finish();
    }

    /**
     * Closes the running confirmation screen, whose class is found from its router path, then
     * opens the payment success screen by route.
     */
    private void resultSuccess(String extData) {
        AppManager.getAppManager().killActivity(JumpUtils.getClass(JumpUtils.confirmOrderActivity));
        JumpUtils.intentActivity(JumpUtils.paySuccess);
    }
    /**
     * Also closes the confirmation screen, then opens the orders list with position 1. Navigating
     * with this activity and request code 1 starts it for a result.
     */
    private void resultFail(String extData) {
        AppManager.getAppManager().killActivity(JumpUtils.getClass(JumpUtils.confirmOrderActivity));
        ARouter.getInstance().build(JumpUtils.AllordersActivity)
                .withInt("position", 1)
                .navigation(this, 1);
    }

}
