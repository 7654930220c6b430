/*
 * Robolectric tests of the order list tabs, the order detail, logistics tracking and the
 * placeholder order screens. Each test logs in with its own mobile and uses OrderTest helpers to
 * seed orders on the test server in a chosen state: unpaid, paid, shipped or received. It then
 * opens a screen and uses await until the asynchronous load has bound the views. Buttons are
 * clicked and dialogs confirmed, and the test checks both the screen and the order state recorded
 * by the server.
 */
package com.calvono.ordermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvono.ordermodule.activity.AllordersActivity;
import com.calvono.ordermodule.activity.ConfirmOrderActivity;
import com.calvono.ordermodule.activity.OrderInfoActivity;
import com.calvono.ordermodule.activity.OrderPromotionActivity;
import com.calvono.ordermodule.activity.OrderTrackingActivity;
import com.calvono.ordermodule.activity.RequestRefundActivity;
import com.calvono.server.OrderApi;
import com.calvono.server.Users;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A 2000dp-tall screen lets the RecyclerView lay out every card, and rows() counts only attached
 * children, so a short screen could miss orders.
 */
@Config(qualifiers = "h2000dp")
public class OrdersTest extends OrderTest {

    /**
     * The position extra picks the tab the list opens on. The controller is returned so a test can
     * recreate the activity.
     */
    private ActivityController<AllordersActivity> lists(int position) {
        return Robolectric.buildActivity(AllordersActivity.class, new Intent(app, AllordersActivity.class).putExtra("position", position)).setup();
    }

    private AllordersActivity list(int position) {
        return lists(position).get();
    }

    /** the order cards the current tab shows */
    private static List<View> rows(AllordersActivity list) {
        ViewPager pager = list.findViewById(R.id.viewpager);
        // Finds the page view through the adapter's fragment for the current pager item, so after
        // tab() the rows come from the newly selected tab.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView cards = page.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        // A hidden RecyclerView counts as no rows. Only children with the order-card id are kept,
        // so any other child views in the list are skipped.
        for (int i = 0; cards.getVisibility() == View.VISIBLE && i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getId() == R.id.item_all_order_parent_cl) rows.add(cards.getChildAt(i));
        }
        return rows;
    }

    /**
     * Builds a one-item order, marks it paid and ships its first child with channel SF and the
     * given tracking number, then returns that child.
     */
    private static OrderApi.Child shipped(Users.User user, int productId, int skuId, String shipNo) {
        OrderApi.Main main = order(user, productId, skuId, 1);
        orders().paid(main.no);
        orders().ship(main.children.get(0), "SF", shipNo);
        return main.children.get(0);
    }

    /**
     * Only switches the pager; callers await because the new tab loads its orders asynchronously.
     */
    private static void tab(AllordersActivity list, int position) {
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(position);
    }

    @Test
    public void tabsShowTheOrdersOfTheirState() throws Exception {
        // Seeds three orders for one user: an unpaid one with two goods, a paid one, and a shipped
        // one. Each tab should then show only the orders in its own state.
        Users.User user = login("13900000011");
        order(user, 101, 1011, 1, 105, 1051, 1);
        orders().paid(order(user, 103, 1031, 2).no);
        shipped(user, 109, 1091, "SF11");
        ActivityController<AllordersActivity> lists = lists(1);
        AllordersActivity list = lists.get();
        // Tab 1 shows only the unpaid order; the one card covers both of its goods.
        await(() -> rows(list).size() == 1);
        View unpaid = rows(list).get(0);
        assertEquals("共2件", text(unpaid, R.id.item_order_list_number));
        assertEquals("实付：¥79.80", text(unpaid, R.id.item_order_list_pay));
        assertEquals("取消订单", text(unpaid, R.id.item_order_list_left_btn));
        assertEquals("去付款", text(unpaid, R.id.item_order_list_right_btn));
        // The countdown pattern accepts minutes in the twenties or thirties followed by seconds,
        // so the exact remaining time does not matter.
        assertTrue(text(unpaid, R.id.item_order_list_time).matches("00 : [23]\\d : \\d\\d后结束"));
        tab(list, 2);
        // Tab 2 shows the paid, not-yet-shipped order; the status text tells it apart from the
        // shipped one.
        await(() -> rows(list).size() == 1 && text(rows(list).get(0), R.id.item_order_list_status).equals("待发货"));
        tab(list, 0);
        await(() -> rows(list).size() == 3);
        // Recreating the activity checks that the list reloads all three orders after a
        // configuration change.
        AllordersActivity recreated = lists.recreate().get();
        await(() -> rows(recreated).size() == 3);
    }

    @Test
    public void unpaidRowCountsDownAndCloses() throws Exception {
        Users.User user = login("13900000012");
        // Moves the creation time back by AUTO_CLOSE minus 2500, leaving only 2500 units before
        // auto-close. The row should then switch its left button and hide the countdown while the
        // test waits.
        order(user, 103, 1031, 1).created -= OrderApi.AUTO_CLOSE - 2500;
        AllordersActivity list = list(1);
        await(() -> rows(list).size() == 1);
        await(() -> text(rows(list).get(0), R.id.item_order_list_left_btn).equals("删除订单"));
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.item_order_list_time).getVisibility());
    }

    @Test
    public void unpaidRowResumesPaymentOrCancels() throws Exception {
        Users.User user = login("13900000013");
        OrderApi.Main main = order(user, 101, 1011, 1);
        AllordersActivity list = list(1);
        await(() -> rows(list).size() == 1);
        // The pay button opens ConfirmOrderActivity with the main order number as mainOrderNo, and
        // that screen reloads the order's total and address.
        rows(list).get(0).findViewById(R.id.item_order_list_right_btn).performClick();
        ConfirmOrderActivity pay = next(ConfirmOrderActivity.class);
        assertEquals(main.no, pay.getIntent().getStringExtra("mainOrderNo"));
        await(() -> text(pay, R.id.tv_all_price).equals("¥19.90"));
        // Shows the linkman that order() gives every address, then two spaces, then the user's
        // mobile.
        assertEquals("张三  " + user.mobile, text(pay, R.id.tv_name_text));

        // After the cancel prompt is confirmed, the tab reloads empty and the server records state
        // 51 on the child order.
        rows(list).get(0).findViewById(R.id.item_order_list_left_btn).performClick();
        confirmDialog("确定取消订单？");
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).isEmpty());
        assertEquals(51, main.children.get(0).state);
    }

    @Test
    public void paidRowsRemindTrackConfirmAndDelete() throws Exception {
        Users.User user = login("13900000014");
        orders().paid(order(user, 103, 1031, 1).no);
        OrderApi.Child sent = shipped(user, 110, 1101, "SF14");
        OrderApi.Child done = shipped(user, 101, 1011, "SF15");
        // Sets the state directly to 4, the same state that confirming receipt produces later in
        // this test, so this order starts in the finished tab.
        done.state = 4;
        AllordersActivity list = list(2);
        await(() -> rows(list).size() == 1);
        // Tab 2 holds only the paid, unshipped order; its right button asks the seller to ship and
        // shows the reminder result in a dialog.
        rows(list).get(0).findViewById(R.id.item_order_list_right_btn).performClick();
        assertEquals("提醒成功！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message_message));

        tab(list, 3);
        await(() -> rows(list).size() == 1);
        // On tab 3 the left button opens tracking with the child's shipNo, and the right button
        // confirms receipt.
        rows(list).get(0).findViewById(R.id.item_order_list_left_btn).performClick();
        assertEquals("SF14", next(OrderTrackingActivity.class).getIntent().getStringExtra("shipNo"));
        rows(list).get(0).findViewById(R.id.item_order_list_right_btn).performClick();
        confirmDialog("收货后将打款给卖家，是否确认？");
        await(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).isEmpty());
        assertEquals(4, sent.state);

        tab(list, 4);
        // Tab 4 now holds both received orders: the one set to 4 directly and the one just
        // confirmed.
        await(() -> rows(list).size() == 2);
        rows(list).get(0).findViewById(R.id.item_order_list_left_btn).performClick();
        confirmDialog("订单删除后，记录不可找回，确定删除？");
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).size() == 1);
        // Deleting the first row empties the children of the directly finished order, which shows
        // that row was that order.
        assertTrue(done.main.children.isEmpty());
    }

    @Test
    public void unpaidDetailCountsDownAndCancelRefreshesTheList() throws Exception {
        Users.User user = login("13900000015");
        OrderApi.Main main = order(user, 101, 1011, 1, 105, 1051, 1);
        AllordersActivity list = list(1);
        await(() -> rows(list).size() == 1);
        rows(list).get(0).performClick();
        OrderInfoActivity detail = next(OrderInfoActivity.class);
        // The unpaid detail shows a countdown in the twenties of minutes, without the end suffix
        // the list row uses.
        await(() -> text(detail, R.id.order_info_countdown_value).matches("00 : 2\\d : \\d\\d"));
        assertEquals("等待买家付款", text(detail, R.id.order_info_complete_tv));
        assertEquals(main.no, text(detail, R.id.order_info_msg_number));
        assertEquals("取消订单", text(detail, R.id.order_info_btn2));
        assertEquals("去结算", text(detail, R.id.order_info_btn3));
        detail.findViewById(R.id.order_info_btn2).performClick();
        confirmDialog("确定取消订单？");
        // Confirming cancel finishes the detail screen, and the list left open behind it reloads
        // without the order.
        await(() -> detail.isFinishing() && rows(list).isEmpty());
    }

    @Test
    public void shippedDetailShowsTotalsAndConfirmsReceipt() throws Exception {
        Users.User user = login("13900000016");
        OrderApi.Child child = shipped(user, 101, 1012, "SF16");
        // Opens the detail directly with the extras the list would pass: the child number, state 2
        // and the main order number.
        OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, new Intent(app, OrderInfoActivity.class)
                .putExtra("orderNumber", child.no).putExtra("state", 2).putExtra("orderMainNo", child.main.no)).setup().get();
        await(() -> text(detail, R.id.order_info_msg_number).equals(child.no));
        assertTrue(text(detail, R.id.order_info_address_tv).startsWith("广东省深圳市南山区"));
        // The paid total is read inside the included pay row, because its value view id is shared
        // by the other rows of that layout.
        assertEquals("¥35.90", text(detail.findViewById(R.id.order_info_tvll_pay), R.id.item_order_info_tvll_value));
        // Only the year prefix of the pay time is checked, so the test does not depend on the
        // clock.
        assertTrue(text(detail, R.id.order_info_msg_pay_time).startsWith("20"));
        detail.findViewById(R.id.order_info_btn3).performClick();
        confirmDialog("收货后将打款给卖家，是否确认？");
        await(() -> text(detail, R.id.order_info_complete_tv).equals("已收货，交易完成"));
        assertEquals(4, child.state);
    }

    @Test
    public void trackingShowsTheTraceOrTheEmptyView() throws Exception {
        Users.User user = login("13900000017");
        OrderApi.Child child = shipped(user, 110, 1101, "SF17");
        // Adds a trace entry to the shipped child. The screen then lists two entries with the
        // newest first, and its state label is derived from that entry.
        orders().track(child, 3, "已签收");
        OrderTrackingActivity tracking = Robolectric.buildActivity(OrderTrackingActivity.class, new Intent(app, OrderTrackingActivity.class)
                .putExtra("shipChannel", "SF").putExtra("shipNo", "SF17").putExtra("orderNo", child.no)).setup().get();
        // The screen turns the SF channel code into the carrier's full name.
        await(() -> text(tracking, R.id.order_tracking_operator).equals("物流公司：顺丰速运"));
        assertEquals("物流单号：SF17", text(tracking, R.id.order_tracking_number));
        assertEquals("签收", text(tracking, R.id.order_tracking_state));
        RecyclerView trace = tracking.findViewById(R.id.order_tracking_rv);
        assertEquals(2, trace.getChildCount());
        assertEquals("已签收", text(trace.getChildAt(0), R.id.item_order_tracking_content));

        // a state the screen has no name for, such as customs, shows the trace without one
        JsonObject customs = new JsonObject();
        customs.addProperty("context", "海关查验");
        customs.addProperty("status", "清关");
        customs.addProperty("ftime", "2026-12-18 10:00:00");
        child.trace.add(customs);
        // A new tracking screen is built because the first one loaded the trace before the customs
        // entry was added.
        OrderTrackingActivity unnamed = Robolectric.buildActivity(OrderTrackingActivity.class, new Intent(app, OrderTrackingActivity.class)
                .putExtra("shipChannel", "SF").putExtra("shipNo", "SF17").putExtra("orderNo", child.no)).setup().get();
        await(() -> text(unnamed, R.id.order_tracking_number).equals("物流单号：SF17"));
        assertEquals("", text(unnamed, R.id.order_tracking_state));

        // A tracking number the server has no trace for makes the screen show its empty-data view.
        OrderTrackingActivity none = Robolectric.buildActivity(OrderTrackingActivity.class, new Intent(app, OrderTrackingActivity.class)
                .putExtra("shipChannel", "SF").putExtra("shipNo", "SF0").putExtra("orderNo", child.no)).setup().get();
        await(() -> none.findViewById(R.id.rl_not_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void placeholderScreensOpen() {
        // Checks that the placeholder screens open. The promotion screen shows four rows, and the
        // refund screen only has to reach setup without throwing.
        OrderPromotionActivity promotion = Robolectric.buildActivity(OrderPromotionActivity.class).setup().get();
        assertEquals("订单推广", text(promotion, R.id.title));
        assertEquals(4, ((RecyclerView) promotion.findViewById(R.id.order_promotion_rv)).getChildCount());
        Robolectric.buildActivity(RequestRefundActivity.class).setup();
        assertEquals("订单", Robolectric.buildActivity(OrderActivity.class).setup().get().getTitle());
    }
}
