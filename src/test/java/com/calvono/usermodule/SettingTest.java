package com.calvono.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.server.Users;
import com.calvono.usermodule.mvp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.jessyan.art.utils.DataHelper;

public class SettingTest extends ShopTest {

    @Test
    public void checkingForUpdatesComparesWithTheServersVersion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v3.0.1", ((TextView) activity.findViewById(R.id.setting_version_tv)).getText().toString());
        activity.findViewById(R.id.setting_check_ll).performClick();
        await(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        String version = server.upgrade.get("appVersion").getAsString();
        server.upgrade.addProperty("appVersion", "3.1.0");
        try {
            activity.findViewById(R.id.setting_check_ll).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("版本更新（v3.1.0）", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        } finally {
            server.upgrade.addProperty("appVersion", version);
        }
    }

    @Test
    public void logoutEndsTheSessionAndReturnsHome() throws Exception {
        Users.User user = login("13900000011");
        String token = user.token;
        DataHelper.setStringSF(app, "user_info", "{\"token\":\"" + token + "\"}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_logout).performClick();
        await(activity::isFinishing);
        assertNull(server.users.byToken(token));
        assertFalse(UserInfoUtils.getInstance().isLogged());
        assertEquals("", DataHelper.getStringSF(app, "user_info"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", 0));
    }
}
