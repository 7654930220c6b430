/*
 * Keeps the ARouter path strings for the app's screens and thin helpers that navigate to them or
 * resolve them. Lookup is by exact string, so each constant must equal the path its target class
 * registers with ARouter.
 */
package com.calvono.basemodule;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class JumpUtils {

    public static final String mianActivity = "/mian/MainActivity";
    public static final String homeFragment = "/goods/HomeFragment";
    public static final String messageFragment = "/goods/MessageFragment";
    public static final String sortFragment = "/sort/SortFragment";
    public static final String cartFragment = "/cart/CartFragment";
    public static final String mainFragment = "/main/MainFragment";
    public static final String loginActivity = "/login/LoginActivity";
    public static final String AllordersActivity = "/order/AllordersActivity";
    public static final String sortActivity = "/sort/sortActivity";
    public static final String goodsInfoActivity = "/goods/goodsInfoActivity";
    public static final String ShopActivity = "/goods/ShopActivity";
    public static final String cartActviity = "/cart/cartActviity";
    public static final String confirmOrderActivity = "/order/ConfirmOrderActivity";
    public static final String paymentActicity = "/cart/PaymentActivity";
    public static final String paySuccess = "/order/PaySuccessActivity";
    public static final String addressListActivity = "/addr/AddressListActivity";

    /**
     * For a fragment route, navigation() with no context returns a new instance of that fragment,
     * which is cast here.
     */
    public static Fragment getFragment(String path) {
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    public static void intentActivity(String path) {
        intentActivity(path, null);
    }


    /**
     * A null bundle skips with(), so no extras are attached. Otherwise the bundle's entries become
     * extras of the started screen.
     */
    public static void intentActivity(String path, Bundle bundle) {
        if (bundle == null) ARouter.getInstance().build(path).navigation();
        else ARouter.getInstance().build(path).with(bundle).navigation();

    }
    /**
     * Resolves a route to its class without navigating: LogisticsCenter.completion fills the
     * postcard from the route table, and getDestination returns the registered class.
     * WXPayEntryActivity and WebActivity pass the result to AppManager.killActivity to close that
     * screen.
     */
    public static Class getClass(String path ) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

}
