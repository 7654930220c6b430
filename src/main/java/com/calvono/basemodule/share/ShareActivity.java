/*
 * Share panel screen opened through startMe with a ShareModel, where each share button hands the
 * model to ShareManager and then closes the screen. The model travels as a Serializable intent
 * extra under the "shareModel" key and is read back in initData, so both places must use the same
 * key.
 */
package com.calvono.basemodule.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板：微信好友（小程序卡片）、朋友圈（分享图）
 */
public class ShareActivity extends BaseActivity {
    private ShareModel shareModel;

    public static void startMe(Activity activity, ShareModel shareModel) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("shareModel", shareModel);
        activity.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The model is read before the listeners are set, so every click handler sees the model
        // passed to startMe.
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
        findViewById(R.id.tv_share_wx).setOnClickListener(v -> {
            ShareManager.getInstance().shareMin(this, shareModel);
            // The screen closes right after the share call is made, and the share result is
            // reported by ShareManager's toast listener.
            finish();
        });
        findViewById(R.id.tv_share_pyq).setOnClickListener(v -> {
            // The dedicated share picture is used first, and the product image is used when
            // sharePicUrl is null or empty.
            String image = TextUtils.isEmpty(shareModel.sharePicUrl) ? shareModel.imageurl : shareModel.sharePicUrl;
            ShareManager.getInstance().shareImage(this, image, SHARE_MEDIA.WEIXIN_CIRCLE);
            finish();
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> finish());
    }
}
