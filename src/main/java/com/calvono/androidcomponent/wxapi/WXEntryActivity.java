/*
 * Receives WeChat SDK replies through the Umeng callback activity. A successful authorization
 * reply is turned into a sticky WechatLoginEvent on the app's event bus. Every branch, including
 * success replies that are not authorizations, ends with finish, so the activity closes after any
 * reply.
 */
package com.calvono.androidcomponent.wxapi;

import com.calvono.basemodule.event.WechatLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import me.jessyan.art.integration.EventBusManager;

import timber.log.Timber;

public class WXEntryActivity extends WXCallbackActivity {
    private static final String TAG = WXEntryActivity.class.getName();

    @Override
    public void onResp(BaseResp baseResp) {
        // The superclass runs first so Umeng's own handling of the reply still happens before this
        // code.
        super.onResp(baseResp);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (!(baseResp instanceof SendAuth.Resp)) { // a share's reply carries no auth code
                    finish();
                    break;
                }
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                WechatLoginEvent event = new WechatLoginEvent()
                        .setCode(resp.code)
                        .setAuthResult(resp.authResult)
                        .setCountry(resp.country)
                        .setLang(resp.lang)
                        .setState(resp.state)
                        .setUrl(resp.url);
                // Posting sticky lets a subscriber that registers after this activity has closed
                // still receive the authorization code and the other fields.
                EventBusManager.getInstance().postSticky(event);
                Timber.d(event.toString());
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            default:
                finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
