package com.calvono.androidcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.server.Users;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ShopTest {

    @Test
    public void startsWithTheBottomBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_home).getVisibility());
        assertEquals("首页", ((TextView) activity.findViewById(R.id.bottom_home)).getText().toString());
    }

    @Test
    public void cartBadgeShowsTheServersCountWhenLoggedIn() throws Exception {
        Users.User user = login("13800000001");
        server.carts.add(user, 1, 1, 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.cart_num);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void loggedOutAsksNoCartCount() {
        int before = server.hits.getOrDefault("cart/v1/cartCount", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.hits.getOrDefault("up/upgrade", 0) > 0);
        assertEquals(before, (int) server.hits.getOrDefault("cart/v1/cartCount", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.cart_num).getVisibility());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
