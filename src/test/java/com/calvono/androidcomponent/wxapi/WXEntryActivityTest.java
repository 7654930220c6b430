/*
 * Checks how WXEntryActivity handles replies from the WeChat SDK. An auth reply must post its code
 * as a sticky WechatLoginEvent, a share reply posts nothing, and the activity finishes in both
 * cases. Sticky events outlive the activity, so the first test removes the event as it reads it,
 * and ShopTest replaces the default bus between tests.
 */
package com.calvono.androidcomponent.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvono.ShopTest;
import com.calvono.basemodule.event.WechatLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WXEntryActivityTest extends ShopTest {

    @Test
    public void postsTheAuthCodeItIsHanded() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-1";
        activity.onResp(resp);
        assertEquals("auth-code-1", EventBus.getDefault().removeStickyEvent(WechatLoginEvent.class).getCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShareReplyPostsNothing() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        activity.onResp(new SendMessageToWX.Resp());
        assertEquals(null, EventBus.getDefault().getStickyEvent(WechatLoginEvent.class));
        assertTrue(activity.isFinishing());
    }
}
