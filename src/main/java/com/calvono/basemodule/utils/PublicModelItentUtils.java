package com.calvono.basemodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calvono.basemodule.WebActivity;
import com.calvono.basemodule.basevo.PublicIntentVo;

/**
 * 打开首页可配置条目（轮播、金刚区、弹窗、广告）所指的活动页面
 */
public class PublicModelItentUtils {
    public static void publicIntent(Context context, PublicIntentVo publicIntentVo) {
        if (publicIntentVo == null || publicIntentVo.detail == null || TextUtils.isEmpty(publicIntentVo.detail.accessUrl)) {
            return;
        }
        WebActivity.startMe(context, publicIntentVo.detail.title, publicIntentVo.detail.accessUrl, true, publicIntentVo);
    }
}
