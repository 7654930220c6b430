/*
 * Routes home page entries to a web page, and opens a WeChat mini program page through the WeChat
 * open SDK.
 */
package com.calvono.basemodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calvono.basemodule.WebActivity;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开首页可配置条目（轮播、金刚区、弹窗、广告）所指的活动页面
 */
public class PublicModelItentUtils {
    public static void publicIntent(Context context, PublicIntentVo publicIntentVo) {
        // Entries without a detail or an access URL do nothing, so callers need not check first.
        if (publicIntentVo == null || publicIntentVo.detail == null || TextUtils.isEmpty(publicIntentVo.detail.accessUrl)) {
            return;
        }
        // The whole entry is handed to WebActivity together with its title and URL.
        WebActivity.startMe(context, publicIntentVo.detail.title, publicIntentVo.detail.accessUrl, true, publicIntentVo);
    }

    /**
     * 打开微信小程序的 path 页面；没装微信时提示安装
     */
    public static void gotominiProgram(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Checked before the request is built; without WeChat, the user is told to install it and
        // nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        // Targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
