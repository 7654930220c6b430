package com.calvono.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.basemodule.WebActivity;
import com.calvono.basemodule.constant.LoginType;
import com.calvono.ordermodule.activity.AllordersActivity;
import com.calvono.server.OrderApi;
import com.calvono.server.ShopServer;
import com.calvono.server.Users;
import com.calvono.server.WalletApi;
import com.calvono.usermodule.addr.AddressListActivity;
import com.calvono.usermodule.login.LoginActivity;
import com.calvono.usermodule.mvp.ui.activity.SettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

public class MineTest extends ShopTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** MainActivity with the Mine tab chosen */
    private MainActivity openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottom_user).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** an unpaid order of one cart line, placed through the server as the confirm screen does */
    private static void unpaidOrder(Users.User user) {
        JsonObject address = JsonParser.parseString("{linkman:'张三',mobile:'" + user.mobile + "',provName:'广东省',cityName:'深圳市',"
                + "countyName:'南山区',address:'科技路1号',defaultShow:0}").getAsJsonObject();
        address.addProperty("addressId", user.userId * 10);
        OrderApi.of(server).addresses.computeIfAbsent(user.userId, u -> new ArrayList<>()).add(address);
        JsonObject body = new JsonObject();
        body.addProperty("addressId", user.userId * 10);
        JsonArray cartIds = new JsonArray();
        cartIds.add(server.carts.add(user, 101, 1011, 1).cartId);
        body.add("cartIdList", cartIds);
        OrderApi.of(server).generate(user, body);
    }

    @Test
    public void loggedOutMineOpensTheLoginHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bottom_user).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginType.LOGIN_HOME, next.getSerializableExtra("type"));
        assertEquals("4", next.getStringExtra("jump"));
    }

    @Test
    public void mineShowsTheUsersFiguresFromTheServer() throws Exception {
        Users.User user = login("13900000021");
        server.goods.collects.put(user.userId, new LinkedHashSet<>(Arrays.asList(101, 102)));
        server.goods.follows.put(user.userId, new LinkedHashSet<>(Arrays.asList(1)));
        unpaidOrder(user);
        View mine = openMine().findViewById(R.id.mine_order_list).getRootView();
        await(() -> text(mine, R.id.tv_userName).equals(user.nickName));
        await(() -> text(mine, R.id.mine_my_collection).equals("2\n收藏"));
        assertEquals("1\n关注", text(mine, R.id.mine_my_forward));
        assertEquals("0\n足迹", text(mine, R.id.mine_my_footprint));
        await(() -> text(mine, R.id.mine_coupon).equals("3\n优惠券"));
        await(() -> text(mine, R.id.mine_balance).startsWith("¥"));
        assertEquals(String.format("¥%.2f\n余额", WalletApi.of(user).balance()), text(mine, R.id.mine_balance));
        // the order buttons: 待付款 and 全部订单 carry the one unpaid order
        RecyclerView orders = mine.findViewById(R.id.mine_order_list);
        await(() -> orders.getChildAt(0).findViewById(R.id.item_mine_order_point).getVisibility() == View.VISIBLE);
        assertEquals("1", text(orders.getChildAt(0), R.id.item_mine_order_point));
        assertEquals(View.GONE, orders.getChildAt(1).findViewById(R.id.item_mine_order_point).getVisibility());
        assertEquals("1", text(orders.getChildAt(4), R.id.item_mine_order_point));
        // the service grid: 地址, 客服中心, and 奖品兑换 that user/detail's module 1 adds
        RecyclerView services = mine.findViewById(R.id.ll_1).findViewById(R.id.recyclerView);
        assertEquals(3, services.getAdapter().getItemCount());
    }

    @Test
    public void orderButtonsAndServicesOpenTheirScreens() throws Exception {
        login("13900000022");
        View mine = openMine().findViewById(R.id.mine_order_list).getRootView();
        RecyclerView orders = mine.findViewById(R.id.mine_order_list);
        orders.getChildAt(2).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AllordersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("待收货 is the orders list's tab 3", 3, next.getIntExtra("position", -1));
        orders.getChildAt(4).performClick();
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("position", -1));
        RecyclerView services = mine.findViewById(R.id.ll_1).findViewById(R.id.recyclerView);
        services.getChildAt(0).performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        services.getChildAt(1).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginAndLogoutRefreshMine() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = activity.findViewById(R.id.mine_order_list).getRootView();
        Users.User user = login("13900000023");
        server.goods.collects.put(user.userId, new LinkedHashSet<>(Arrays.asList(103)));
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.calvono.basemodule.event.LoginStateEvent(true));
        await(() -> text(mine, R.id.tv_userName).equals(user.nickName) && text(mine, R.id.mine_my_collection).equals("1\n收藏"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_logout).performClick();
        await(() -> text(mine, R.id.tv_userName).isEmpty());
        assertEquals("收藏", text(mine, R.id.mine_my_collection));
    }

    @Test
    public void wechatUserWithoutMobileIsAskedToBindOne() throws Exception {
        Users.User user = server.users.loginWeChat("wx-union-21");
        com.calvono.basemodule.utils.UserInfoUtils.getInstance().initInfo(new JSONObject(ShopServer.GSON.toJson(user)));
        openMine();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("如果您要使用此功能，必须进行手机号绑定", text(dialog.getWindow().getDecorView(), R.id.tv_message_message));
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("type") == LoginType.BIND_PHONE);
    }
}
