/*
 * Runs an Alipay payment and routes the user by its outcome. The blocking payV2 call runs on the
 * io scheduler, and the result is handled on the main thread.
 */
package com.calvono.basemodule.pay;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.integration.AppManager;

/**
 * 支付宝支付：结果与微信支付回调（WXPayEntryActivity）同样处理
 */
public class ALiPayManager {
    private static final ALiPayManager INSTANCE = new ALiPayManager();

    public static ALiPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderString) {
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderString, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    String status = result.get("resultStatus");
                    // The confirm-order page is closed before branching, so it is closed whatever
                    // the result.
                    AppManager.getAppManager().killActivity(JumpUtils.getClass(JumpUtils.confirmOrderActivity));
                    // "9000" is Alipay's success status. Success shows a toast and opens the
                    // payment-success page.
                    if ("9000".equals(status)) {
                        ToastUtils.show("支付成功");
                        JumpUtils.intentActivity(JumpUtils.paySuccess);
                        return;
                    }
                    // Any other status opens the order list at position 1 with request code 1.
                    // "6001" is reported as cancelled, and every other status as failed.
                    ARouter.getInstance().build(JumpUtils.AllordersActivity)
                            .withInt("position", 1)
                            .navigation(activity, 1);
                    ToastUtils.show("6001".equals(status) ? "支付取消" : "支付失败");
                });
    }
}
