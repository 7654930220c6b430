/*
 * Builds the shop's web page URLs and opens each one in WebActivity with a fixed title.
 */
package com.calvono.basemodule.utils;

import android.content.Context;

import com.calvono.basemodule.BuildConfig;
import com.calvono.basemodule.WebActivity;

/**
 * 商城的网页：客服、积分兑换、服务协议、隐私政策（与接口同一站点，接口地址可由系统属性 shop.baseUrl 指定）
 */
public class WebUtils {

    private static String page(String name) {
        // Takes the shop.baseUrl system property, or BuildConfig.BaseUrl if it is not set, and
        // swaps a trailing "api/" for "web/", so a base ending in "/api/" gives
        // ".../web/service.html". A base without that ending is used unchanged.
        return System.getProperty("shop.baseUrl", BuildConfig.BaseUrl).replaceFirst("api/$", "web/") + name;
    }

    public static void goService(Context context) {
        WebActivity.startMe(context, "在线客服", page("service.html"));
    }

    public static void goExchange(Context context, String token) {
        // The token is appended exactly as given.
        WebActivity.startMe(context, "奖品兑换", page("exchange.html?token=" + token));
    }

    public static void goFuxy(Context context) {
        WebActivity.startMe(context, "服务协议", page("agreement.html"));
    }

    public static void goYssm(Context context) {
        WebActivity.startMe(context, "隐私政策", page("privacy.html"));
    }
}
