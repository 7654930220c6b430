/*
 * Drives WebActivity and the methods its page calls into. Each test starts it through open, which
 * puts the url under "url" and inside a PublicIntentVo, together with a title and the isShare
 * flag. Page urls lie under the local server root, and checks read the WebView's shadow for the
 * last loaded url, the evaluated script and the back history. Bridge calls that leave the screen
 * appear as intents recorded on the application or activity. Login and address choices reach the
 * page through EventBus events that the test posts.
 */
package com.calvono.basemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvono.ShopTest;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.constant.LoginType;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.basemodule.event.LoginStateEvent;
import com.calvono.basemodule.share.ShareActivity;
import com.calvono.basemodule.share.ShareModel;
import com.calvono.basemodule.utils.WebUtils;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.ordermodule.activity.AllordersActivity;
import com.calvono.usermodule.addr.AddressListActivity;
import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class WebActivityTest extends ShopTest {

    private WebActivity open(String url, boolean isShare) {
        PublicIntentVo vo = new PublicIntentVo();
        vo.detail = new PublicIntentVo.DetailBean();
        vo.detail.accessUrl = url;
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", url).putExtra("title", "活动")
                .putExtra("isShare", isShare).putExtra("publicIntentVo", vo);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * The share button is the title bar's right view, and isShare decides whether it is visible.
     */
    private static int shareButton(WebActivity activity) {
        return ((TitleBar) activity.findViewById(R.id.title)).getRightView().getVisibility();
    }

    @Test
    public void loadsItsUrlAndGoesBackBeforeClosing() {
        WebActivity activity = open(server.root + "web/activity.html", false);
        WebView web = activity.findViewById(R.id.wv_web_view);
        assertEquals(server.root + "web/activity.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(View.GONE, shareButton(activity));
        // While the WebView has history, the left button goes back in the page instead of closing.
        // Only without history does it finish the activity.
        shadowOf(web).setCanGoBack(true);
        activity.onLeftClick(null);
        assertTrue(!activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onLeftClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonFetchesThePictureAndOpensTheSheet() {
        WebActivity activity = open(server.root + "web/activity.html", true);
        assertEquals(View.VISIBLE, shareButton(activity));
        Intent[] sheet = new Intent[1];
        // The share picture arrives on another thread. Each round therefore clicks share again and
        // takes the newest started intent, until its ShareModel holds a sharePicUrl. Earlier
        // rounds may start the sheet without the picture.
        await(() -> {
            activity.onRightClick(null);
            sheet[0] = shadowOf(activity).getNextStartedActivity();
            return sheet[0].getSerializableExtra("shareModel") != null
                    && ((ShareModel) sheet[0].getSerializableExtra("shareModel")).sharePicUrl != null;
        });
        assertEquals(ShareActivity.class.getName(), sheet[0].getComponent().getClassName());
        assertTrue(((ShareModel) sheet[0].getSerializableExtra("shareModel")).sharePicUrl.endsWith("img/share520.png"));
    }

    @Test
    public void bridgeRejectsABadGoodsIdAndHandsSharesOn() throws Exception {
        WebActivity activity = open(server.root + "web/activity.html", false);
        // "abc" is not a number, so the bridge is expected to show the data error toast.
        activity.intentGoodsInfo("abc");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        // share2Wx takes a JSON text with imageUrl, title and path. The test expects the failure
        // toast.
        activity.share2Wx("{\"imageUrl\":\"" + server.root + "img/a.png\",\"title\":\"好物\",\"path\":\"/pages/a\"}");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // the page calls the bridge on a thread of its own
        FutureTask<Void> bridge = new FutureTask<>(() -> activity.share2Pyq(server.root + "img/a.png"), null);
        new Thread(bridge).start();
        bridge.get();
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bridgeOpensGoodsOrdersLoginAndReloadsWithThePickedAddress() throws Exception {
        WebActivity activity = open(server.root + "web/activity.html", false);
        activity.intentGoodsInfo("12");
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(12, goods.getIntExtra("id", 0));
        // An empty argument to userLogin is expected to open the login screen with type
        // LOGIN_HOME.
        activity.userLogin("");
        assertEquals(LoginType.LOGIN_HOME, shadowOf(app).getNextStartedActivity().getSerializableExtra("type"));
        // The login must come before jumpAddressList, because the reloaded page url carries this
        // token.
        String token = login("13800000004").token;
        activity.jumpAddressList("c1");
        assertEquals(AddressListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        WebView web = activity.findViewById(R.id.wv_web_view);
        List<String> loaded = new ArrayList<>();
        // The test's own client records every url whose load starts, so the reload that follows
        // the address event can be seen.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loaded.add(url);
            }
        });
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // A picked address with id 9 is expected to reload the order page. The url carries the
        // token, the address id and the code "c1" that was given to jumpAddressList, for example
        // ...#/order?token=<token>&addressId=9&code=c1.
        EventBus.getDefault().post(new AddrListModel(9, "科技路1号", "张三", "13800000004", "广东省", "深圳市", "南山区", "", "", 0));
        await(() -> !loaded.isEmpty());
        assertEquals("https://www.shop.example/unicom/#/order?token=" + token + "&addressId=9&code=c1", loaded.get(0));
        // jumpOrderList opens the order list and closes the web screen.
        activity.jumpOrderList();
        assertEquals(AllordersActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginHandsThePageTheTokenAndShareCode() throws Exception {
        WebActivity activity = open(server.root + "web/activity.html", false);
        String token = login("13800000003").token;
        // After a login, a page under server.root is expected to receive appSetTokenAndShareCode
        // with the token as its first argument.
        EventBus.getDefault().post(new LoginStateEvent(true));
        String script = shadowOf((WebView) activity.findViewById(R.id.wv_web_view)).getLastEvaluatedJavascript();
        assertTrue(script.startsWith("javascript:appSetTokenAndShareCode('" + token + "','"));

        // A page outside server.root gets no script when the same event is posted.
        WebActivity other = open("https://pages.example/activity.html", false);
        EventBus.getDefault().post(new LoginStateEvent(true));
        assertEquals(null, shadowOf((WebView) other.findViewById(R.id.wv_web_view)).getLastEvaluatedJavascript());
    }

    @Test
    public void serviceAndAgreementLinksOpenTheirPages() {
        WebActivity activity = open(server.root + "web/activity.html", false);
        // The service link opens service.html under the server root with the title 在线客服. The
        // privacy link opens privacy.html.
        WebUtils.goService(activity);
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.root + "web/service.html", service.getStringExtra("url"));
        assertEquals("在线客服", service.getStringExtra("title"));
        WebUtils.goYssm(activity);
        assertEquals(server.root + "web/privacy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
