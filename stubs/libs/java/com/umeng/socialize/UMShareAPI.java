// Stand-in for UMeng's share API (a share/sign-in service): there is no share service here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, Object listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
