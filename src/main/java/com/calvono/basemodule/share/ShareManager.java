/*
 * Builds share actions for the share SDK: a mini program card sent to WeChat chats, or a single
 * image sent to a given platform. One eagerly created singleton holds one listener, and that
 * listener shows a toast for the success, failure or cancellation of every share it starts.
 */
package com.calvono.basemodule.share;

import android.app.Activity;

import com.calvono.basemodule.utils.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

/**
 * 微信分享：小程序卡片、图片
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ToastUtils.show("分享取消");
        }
    };

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void shareMin(Activity activity, ShareModel model) {
        // The card's thumbnail comes from imageurl, its mini program path comes from appletUrl,
        // and its text comes from title and description.
        UMMin min = new UMMin(model.weixintUrl);
        min.setThumb(new UMImage(activity, model.imageurl));
        min.setTitle(model.title);
        min.setDescription(model.description);
        min.setPath(model.appletUrl);
        new ShareAction(activity).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
    }

    public void shareImage(Activity activity, String image, SHARE_MEDIA media) {
        // The image is passed as a single UMImage, and media picks the target platform, such as
        // WEIXIN_CIRCLE from ShareActivity.
        new ShareAction(activity).withMedia(new UMImage(activity, image)).setPlatform(media).setCallback(listener).share();
    }
}
