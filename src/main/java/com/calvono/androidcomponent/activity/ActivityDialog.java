/*
 * Shows a full-screen promotional image taken from a PublicIntentVo. A tap on the image opens the
 * item's target, and the close button just finishes. startMe and initData use the same extra key
 * to hand the item across.
 */
package com.calvono.androidcomponent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calvono.androidcomponent.R;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.utils.PublicModelItentUtils;

/**
 * 首页活动弹窗：显示活动图片，点击打开活动内容
 */
public class ActivityDialog extends BaseActivity {
    private ImageView iv_image;
    private PublicIntentVo publicIntentVo;

    /**
     * The item travels as a Serializable extra under "publicIntentVo", the key initData reads
     * back.
     */
    public static void startMe(Activity activity, PublicIntentVo publicIntentVo) {
        Intent intent = new Intent(activity, ActivityDialog.class);
        intent.putExtra("publicIntentVo", publicIntentVo);
        activity.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dialog;
    }

    /**
     * Returning 0 makes BaseActivity skip the title-bar lookup, because it only wires ids greater
     * than 0.
     */
    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        iv_image = findViewById(R.id.iv_image);
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        publicIntentVo = (PublicIntentVo) getIntent().getSerializableExtra("publicIntentVo");
        // The image URL comes from detail.image. Tapping it hands the whole item to
        // PublicModelItentUtils to open the target, then finishes this page.
        GlideUtils.loadNormalImageAndInto(this, publicIntentVo.detail.image, iv_image);
        iv_image.setOnClickListener(v -> {
            PublicModelItentUtils.publicIntent(this, publicIntentVo);
            finish();
        });
    }
}
