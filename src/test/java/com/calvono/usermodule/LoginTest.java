/*
 * Robolectric tests of LoginActivity in each LoginType: login home, phone-code login, logout,
 * WeChat login, binding a phone, and the account and password layouts. Screens are opened through
 * open(), which records every controller so the @After step can destroy them. Tests type into
 * fields, click buttons and await replies from the test server. They then check UserInfoUtils, the
 * saved user info, toasts, login events on EventBus and the next intent the app started.
 */
package com.calvono.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.androidcomponent.wxapi.WXEntryActivity;
import com.calvono.basemodule.constant.LoginType;
import com.calvono.basemodule.event.LoginStateEvent;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.server.ShopServer;
import com.calvono.server.Users;
import com.calvono.usermodule.login.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.DataHelper;

public class LoginTest extends ShopTest {

    /**
     * EventBus subscriber that keeps the latest login state it received. last stays null until an
     * event arrives, so a test must register it before logging in.
     */
    public static class LoginStates {
        Boolean last;

        @Subscribe
        public void on(LoginStateEvent event) {
            last = event.isLogin();
        }
    }

    /**
     * Every controller opened through open(), plus those added directly, so each one is destroyed
     * after the test.
     */
    private final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    private ActivityController<LoginActivity> open(LoginType type, String jump) {
        // logout is false so that opening the screen does not end a session; jump is passed on to
        // the next screen.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("type", type).putExtra("logout", false).putExtra("jump", jump);
        opened.add(Robolectric.buildActivity(LoginActivity.class, intent).setup());
        return opened.get(opened.size() - 1);
    }

    /** a login screen left open would take the next test's WeChat answer too */
    @After
    public void closeLoginScreens() {
        for (ActivityController<LoginActivity> controller : opened) controller.destroy();
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginHomeOffersWechatAndPhone() {
        ActivityController<LoginActivity> controller = open(LoginType.LOGIN_HOME, "4");
        LoginActivity activity = controller.get();
        // The login home hides the header that the account layouts show.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_header_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.wechat_login).isShown());
        activity.findViewById(R.id.phone_login).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginType.PHONE_LOGIN, next.getSerializableExtra("type"));
        assertEquals("4", next.getStringExtra("jump"));
        // Delivers the phone-login intent to the same activity instead of building a new one, so
        // the same view lookups now find the phone fields.
        controller.newIntent(next);
        assertTrue(activity.findViewById(R.id.et_phone_number).isShown());
        // back from phone login goes back to the login home, same jump
        activity.onBackPressed();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginType.LOGIN_HOME, next.getSerializableExtra("type"));
        assertEquals("4", next.getStringExtra("jump"));
    }

    @Test
    public void phoneLoginWithTheServersCodeOpensTheJumpTab() {
        LoginStates states = new LoginStates();
        EventBus.getDefault().register(states);
        LoginActivity activity = open(LoginType.PHONE_LOGIN, "4").get();
        type(activity, R.id.et_phone_number, "13706000001");
        // Requesting a code starts a countdown on the button and disables it until the countdown
        // ends.
        activity.findViewById(R.id.tv_verification_code).performClick();
        await(() -> text(activity, R.id.tv_verification_code).endsWith("s后重新获取"));
        assertFalse(activity.findViewById(R.id.tv_verification_code).isEnabled());
        // codeFor returns the code the server issued for this mobile, so the login uses a code the
        // server will accept.
        type(activity, R.id.et_phone_code, server.users.codeFor("13706000001"));
        activity.findViewById(R.id.bt_login).performClick();
        await(() -> UserInfoUtils.getInstance().isLogged());
        // Unregisters before the assertions so the subscriber does not outlive the test, even if
        // an assertion fails.
        EventBus.getDefault().unregister(states);
        assertEquals("13706000001", UserInfoUtils.getInstance().getMobile());
        // The token must be stored in the user_info shared preference, not only held in memory.
        assertTrue(DataHelper.getStringSF(app, "user_info").contains(UserInfoUtils.getInstance().getToken()));
        assertEquals(Boolean.TRUE, states.last);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The string jump "4" becomes the int extra index 4 on MainActivity, which opens that tab.
        assertEquals(4, next.getIntExtra("index", 0));
    }

    @Test
    public void phoneLoginChecksItsFieldsAndShowsTheServersRefusal() {
        LoginActivity activity = open(LoginType.PHONE_LOGIN, null).get();
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Space-padded input passes the empty-number check, so the next click asks for the code
        // instead.
        type(activity, R.id.et_phone_number, " 13706000002 ");
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The server rejects a code it never issued, the refusal appears as a toast, and no
        // session is stored.
        type(activity, R.id.et_phone_code, "000000");
        activity.findViewById(R.id.bt_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoUtils.getInstance().isLogged());
        // a malformed mobile gets no code
        type(activity, R.id.et_phone_number, "123");
        activity.findViewById(R.id.tv_verification_code).performClick();
        await(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginHomeAskedToLogOutEndsTheSessionOnTheServer() throws Exception {
        String token = login("13706000004").token;
        // With logout true, opening the login home ends the current session, and the server
        // forgets that token.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("type", LoginType.LOGIN_HOME).putExtra("logout", true);
        opened.add(Robolectric.buildActivity(LoginActivity.class, intent).setup());
        await(() -> server.users.byToken(token) == null);
        // the same asked of the screen already open
        String again = login("13706000005").token;
        // The same logout intent sent to the screen that is already open ends the newer session
        // too.
        opened.get(opened.size() - 1).newIntent(intent);
        await(() -> server.users.byToken(again) == null);
        assertFalse(UserInfoUtils.getInstance().isLogged());
    }

    @Test
    public void wechatLoginWithoutWechatAsksToInstallIt() {
        LoginActivity activity = open(LoginType.LOGIN_HOME, null).get();
        activity.findViewById(R.id.wechat_login).performClick();
        // Robolectric has no WeChat installed, so the WeChat button only shows the install prompt.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatAuthAnswerLogsInThroughExchange() {
        LoginActivity activity = open(LoginType.LOGIN_HOME, null).get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // wechatCode issues a one-time code for the union id. WXEntryActivity.onResp with errCode
        // 0 exchanges that code for a login and finishes the entry screen at once.
        resp.code = server.users.wechatCode("wx-union-1");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        await(() -> UserInfoUtils.getInstance().isLogged());
        assertEquals("wx-union-1", server.users.byToken(UserInfoUtils.getInstance().getToken()).userName);
        // A successful WeChat login also finishes the login screen that was open.
        assertTrue(activity.isFinishing());
        // the code is good once
        resp.code = resp.code + "";
        // Resends the same code value through a new entry screen; the server refuses a second
        // exchange, and the failure appears as a toast.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        await(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindPhoneGivesTheWechatUserTheMobile() throws Exception {
        Users.User user = server.users.loginWeChat("wx-union-2");
        // Makes the WeChat user the current session by loading its server JSON into UserInfoUtils,
        // as a finished WeChat login would.
        UserInfoUtils.getInstance().initInfo(new JSONObject(ShopServer.GSON.toJson(user)));
        LoginActivity activity = open(LoginType.BIND_PHONE, null).get();
        type(activity, R.id.et_phone_number, "13706000003");
        activity.findViewById(R.id.tv_verification_code).performClick();
        // Waits until the server has issued the code, because the request is asynchronous.
        await(() -> server.users.codeFor("13706000003") != null);
        type(activity, R.id.et_phone_code, server.users.codeFor("13706000003"));
        activity.findViewById(R.id.bt_login).performClick();
        await(activity::isFinishing);
        // Binding updates the mobile both on the server's user and in the local session.
        assertEquals("13706000003", user.mobile);
        assertEquals("13706000003", UserInfoUtils.getInstance().getMobile());
    }

    /**
     * Depth-first search for a TextView with exactly this text that is shown. A matching but
     * hidden view counts as false, and the search goes on through its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void accountAndPasswordLayoutsOpenByType() {
        // The account layouts show the header that the login home hides, and the container holds
        // the layout for the requested type.
        LoginActivity activity = open(LoginType.LOCAL_LOGIN, null).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_header_layout).getVisibility());
        assertTrue(shows(activity.findViewById(R.id.container_layout), "账号登录"));
        activity = open(LoginType.SET_PASSWORD, null).get();
        assertTrue(shows(activity.findViewById(R.id.container_layout), "设置密码"));
    }
}
