/*
 * Tests the main screen against the local shop server that ShopTest starts for each test. Each
 * test first shapes the server's upgrade answer, catalog or cart, then builds MainActivity. It
 * then runs the main looper with await until the answer appears as a dialog, a started intent or
 * the cart badge. updateDialog is the shared path for the upgrade cases, and it writes the upgrade
 * answer before the activity is built. Tests that need a user call login before building the
 * activity, so the token is already held when the screen asks the server. Robolectric records
 * started activities instead of launching them, so navigation is checked by reading the next
 * started intent.
 */
package com.calvono.androidcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.ActivityDialog;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.basemodule.WebActivity;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.service.DownloadService;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.server.ShopServer;
import com.calvono.server.Users;
import com.calvono.goodsmodule.mvp.ui.fragment.HomeFragmentNew;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.jessyan.art.utils.DataHelper;

public class MainActivityTest extends ShopTest {

    /**
     * Fills the server's upgrade answer with a version, a detail text and mustUp, builds
     * MainActivity, and waits until any dialog exists. It returns the latest dialog, so a caller
     * gets the update dialog only if no other dialog showed first.
     */
    private Dialog updateDialog(String version, int mustUp) {
        server.upgrade.addProperty("appVersion", version);
        server.upgrade.addProperty("upDetail", "修复了一些问题");
        server.upgrade.addProperty("mustUp", mustUp);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // With mustUp 1, the dialog is expected to put the version into the title with a "v"
        // prefix, show only the single button and hide the left one.
        Dialog dialog = updateDialog("3.1.0", 1);
        assertEquals("版本更新（v3.1.0）", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update_single).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_left).getVisibility());
    }

    @Test
    public void sameVersionGoesOnToThePopup() {
        // A one-entry popupImage list for the carousel, whose image url lies under the local
        // server's root.
        JsonArray popup = new JsonArray();
        popup.add(ShopServer.GSON.fromJson("{\"detail\":{\"id\":7,\"title\":\"双十一\",\"image\":\"" + server.root + "img/p.png\"}}", JsonObject.class));
        server.catalog.getAsJsonObject("carousel").add("popupImage", popup);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup opens as an activity, not a dialog, so the test waits for a started intent.
        // The upgrade answer is left untouched here, and the last check expects no dialog at all.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDialog.class.getName(), intent.getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void thePopupsTapOpensWhatItNames() {
        PublicIntentVo vo = new PublicIntentVo();
        vo.detail = new PublicIntentVo.DetailBean();
        vo.detail.title = "双十一";
        vo.detail.accessUrl = server.root + "web/activity.html";
        // ActivityDialog is built directly with a PublicIntentVo under "publicIntentVo". A tap on
        // its image is expected to start WebActivity with the detail's accessUrl as "url" and to
        // finish the dialog.
        ActivityDialog dialog = Robolectric.buildActivity(ActivityDialog.class,
                new Intent(app, ActivityDialog.class).putExtra("publicIntentVo", vo)).setup().get();
        dialog.findViewById(R.id.iv_image).performClick();
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(vo.detail.accessUrl, page.getStringExtra("url"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void acceptingTheUpdateDownloadsAndInstalls() {
        Dialog dialog = updateDialog("3.1.0", 0);
        // Robolectric starts no service by itself, so the binder of a DownloadService that the
        // test sets up is registered for the service's intent. The activity's bind then receives
        // that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), Robolectric.setupService(DownloadService.class).onBind(null));
        // The right button accepts the update. The progress dialog is the latest one right after
        // the click, and its closing marks the end of the download. An install intent is then
        // expected, with the APK MIME type and a uri from the app's FileProvider authority.
        dialog.findViewById(R.id.tv_update_right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.calvono.androidcomponent.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aFailedDownloadClosesTheProgress() {
        // The download is pointed at files/none.apk, which this test expects to fail. The progress
        // dialog must still close, and no install intent may be started.
        server.upgrade.addProperty("downAddress", server.root + "files/none.apk");
        Dialog dialog = updateDialog("3.1.0", 0);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), Robolectric.setupService(DownloadService.class).onBind(null));
        dialog.findViewById(R.id.tv_update_right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSavedLoginIsRestoredAtStartAndItsTokenSent() throws Exception {
        // login fills UserInfoUtils. The same user JSON is saved to preferences under "user_info"
        // and the in-memory copy is cleared. After that, app.onCreate can only take the token from
        // the stored copy.
        Users.User user = login("13800000002");
        server.carts.add(user, 2, 1, 5);
        DataHelper.setStringSF(app, "user_info", ShopServer.GSON.toJson(user));
        UserInfoUtils.getInstance().clear();
        // Calling onCreate again makes the application read the saved login, as it would at a real
        // start.
        app.onCreate();
        assertEquals(user.token, UserInfoUtils.getInstance().getToken());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.cart_num);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows 5, the count of the line added at 247.
        assertEquals("5", badge.getText().toString());
    }

    @Test
    public void startsWithTheBottomBarOnTheHomeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that holds at once still idles the main looper one time, which runs posted
        // work before the checks.
        await(() -> true);
        assertEquals("首页", ((TextView) activity.findViewById(R.id.bottom_home)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.bottom_home)).isChecked());
        // The first four fragments are the tabs. Home is expected at index 3 and visible, with the
        // other three hidden.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments().subList(0, 4);
        assertTrue(tabs.get(3) instanceof HomeFragmentNew && tabs.get(3).isVisible());
        assertTrue(tabs.get(0).isHidden() && tabs.get(1).isHidden() && tabs.get(2).isHidden());
    }

    @Test
    public void aRouteWithAnIndexShowsThatTabAndWithoutOneTheHome() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // "index" 3 selects the cart tab, and an intent without "index" selects home. "index" 5
        // selects the user tab. Each newIntent goes to the same running activity.
        main.newIntent(new Intent().putExtra("index", 3));
        assertTrue(((CheckBox) main.get().findViewById(R.id.bottom_cart)).isChecked());
        main.newIntent(new Intent().putExtra("other", 1));
        assertTrue(((CheckBox) main.get().findViewById(R.id.bottom_home)).isChecked());
        main.newIntent(new Intent().putExtra("index", 5));
        assertTrue(((CheckBox) main.get().findViewById(R.id.bottom_user)).isChecked());
    }

    @Test
    public void cartBadgeShowsTheServersCountWhenLoggedIn() throws Exception {
        // The login comes before the activity is built, so the cart count request carries this
        // user's token. The badge turns visible once the count of 3 arrives.
        Users.User user = login("13800000001");
        server.carts.add(user, 1, 1, 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.cart_num);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void loggedOutAsksNoCartCount() {
        // The count of hits is read before start-up and compared after it. Waiting for a request
        // that must not come could never end, so the upgrade request serves as the sign that
        // start-up requests have gone out.
        int before = server.hits.getOrDefault("cart/v1/cartCount", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.hits.getOrDefault("up/upgrade", 0) > 0);
        assertEquals(before, (int) server.hits.getOrDefault("cart/v1/cartCount", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.cart_num).getVisibility());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the toast. A second press straight after finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
