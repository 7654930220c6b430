/*
 * Base class for the order-screen tests, built on ShopTest's server and app. Before each test it
 * makes sure the address-list route resolves. Its helpers build orders on the test server: each
 * call adds a new default delivery address for the user, puts the given goods into the cart, and
 * checks them out through OrderApi. Other helpers read text from views and dialogs, confirm the
 * latest dialog, and launch the activity the app started last.
 */
package com.calvono.ordermodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvono.ShopTest;
import com.calvono.basemodule.JumpUtils;
import com.calvono.server.OrderApi;
import com.calvono.server.Users;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Orders placed from a user's cart on the replacement server, and what the order screens show. */
public abstract class OrderTest extends ShopTest {

    /** the address list comes with the user screens; while they are out of the build, its route leads nowhere */
    @Before
    public void routeTheAddressList() {
        // JumpUtils.getClass throws NoRouteFoundException only when no route is registered for
        // this path, so the catch below adds a route only in that case and leaves a real one
        // alone.
        String path = "/addr/AddressListActivity";
        try {
            JumpUtils.getClass(path);
        } catch (NoRouteFoundException e) {
            // Maps the path to plain Activity in group "addr", so an order screen that navigates
            // to the address list starts an activity instead of failing.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                    RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, "addr", null, -1, Integer.MIN_VALUE)));
        }
    }

    protected static OrderApi orders() {
        return OrderApi.of(server);
    }

    /** gives the user a delivery address (defaultShow 0 = the default one) */
    protected static int address(Users.User user, String linkman, int defaultShow) {
        JsonObject address = new JsonObject();
        // The id is userId * 10 plus the number of addresses the user already has, so user 7 gets
        // 70 and then 71. computeIfAbsent also creates the list that the later get reads.
        int id = user.userId * 10 + orders().addresses.computeIfAbsent(user.userId, u -> new ArrayList<>()).size();
        address.addProperty("addressId", id);
        address.addProperty("address", "科技路" + id + "号");
        address.addProperty("linkman", linkman);
        address.addProperty("mobile", user.mobile);
        address.addProperty("provName", "广东省");
        address.addProperty("cityName", "深圳市");
        address.addProperty("countyName", "南山区");
        address.addProperty("defaultShow", defaultShow);
        orders().addresses.get(user.userId).add(address);
        return id;
    }

    /** checks out these cart lines (productId, skuId, count, ...) as the confirm screen does */
    protected static OrderApi.Main order(Users.User user, int... goods) {
        JsonObject body = new JsonObject();
        // Every order gets a newly added default address with linkman 张三, which the confirm-screen
        // test later expects next to the user's mobile.
        body.addProperty("addressId", address(user, "张三", 0));
        JsonArray cartIds = new JsonArray();
        // Reads goods in triples of productId, skuId and count, so the varargs length must be a
        // multiple of three. For example, (101, 1011, 1, 105, 1051, 1) makes two cart lines.
        for (int i = 0; i < goods.length; i += 3) cartIds.add(server.carts.add(user, goods[i], goods[i + 1], goods[i + 2]).cartId);
        body.add("cartIdList", cartIds);
        String no = orders().generate(user, body);
        // Looks up the main order by the number generate returned; get() throws if no order
        // matches.
        return orders().orders.stream().filter(main -> main.no.equals(no)).findFirst().get();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Asserts the message of the most recently shown dialog, then presses its confirm button,
     * which is how tests accept a confirmation prompt.
     */
    protected static void confirmDialog(String message) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        org.junit.Assert.assertEquals(message, text(dialog, R.id.tv_message_message));
        dialog.findViewById(R.id.tv_message_confirm).performClick();
    }

    /** the activity the app started last, started under Robolectric */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A next(Class<A> type) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity can be read once. The activity is rebuilt with that same intent so it sees the
        // extras the app set.
        Intent intent = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
