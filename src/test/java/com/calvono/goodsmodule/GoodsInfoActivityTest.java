/*
 * Drives the product detail screen under Robolectric against the fake server from the shared base
 * class, with one scenario per test. Each test opens the screen for a product id through open.
 * open keeps the built activity in a field, and text and click read that field, so a later open in
 * the same test moves every lookup to the new screen. Server state is set up before opening (cart
 * lines, past purchases, follows, a rerouted detail reply) and read back afterwards through the
 * same server object. The assertions therefore cover both the views and what the screen sent back.
 */
package com.calvono.goodsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.basemodule.WebActivity;
import com.calvono.basemodule.share.ShareActivity;
import com.calvono.basemodule.share.ShareModel;
import com.calvono.basemodule.widget.PhotoViewActivity;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.goodsmodule.mvp.ui.activity.ShopActivity;
import com.calvono.server.Carts;
import com.calvono.server.Users;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class GoodsInfoActivityTest extends ShopTest {
    /**
     * The screen under test, replaced by every call to open; text and click act on the instance
     * opened most recently.
     */
    private GoodsInfoActivity activity;

    /**
     * Starts the detail screen with the product id as the int extra "id" and runs it through
     * Robolectric's setup lifecycle. It returns only once the description view has text, which
     * marks the detail reply as bound; tests that read other fields right away rely on this wait.
     */
    private GoodsInfoActivity open(int id) {
        Intent intent = new Intent(app, GoodsInfoActivity.class).putExtra("id", id);
        activity = Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup().get();
        await(() -> text(R.id.tv_goodsDesc).length() > 0);
        return activity;
    }

    /**
     * Reads any view by id as a TextView, so an id naming another kind of view throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks synchronously, then passes await a condition that is already true, giving one pass
     * through await before the caller asserts on toasts, started activities or server state.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    @Test
    public void showsTheServersProductAndReloadsOnPull() throws Exception {
        Users.User user = login("13800000101");
        // The user already has two of another product's SKU in the cart, which is why the badge on
        // this screen is expected to read 2 without adding anything here.
        server.carts.add(user, 105, 1051, 2);
        open(101);
        assertEquals("¥19.90", text(R.id.tv_price));
        assertEquals("¥29.90", text(R.id.tv_price_old));
        assertTrue((((TextView) activity.findViewById(R.id.tv_price_old)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("果园现摘 酸甜多汁", text(R.id.tv_goodsDesc2));
        assertEquals("包邮", text(R.id.tv_goodsDes3));
        assertEquals("已售320件", text(R.id.tv_goodsDes4));
        assertEquals("产地直发", text(R.id.tv_main_tag));
        assertEquals("鲜果时光", text(R.id.tv_shopName));
        assertEquals("全部商品：4", text(R.id.tv_goods_num));
        assertEquals("/3", text(R.id.tv_total));
        // The rich description goes into the WebView as HTML data, so the test inspects the data
        // of the last loadDataWithBaseURL call rather than a URL.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<p>赣南脐橙</p>"));
        // The badge is awaited on its own because it may fill after the description appears.
        await(() -> "2".equals(text(R.id.tv_cart_num)));
        // Opening the screen must record a footprint for the user, with product 101 at the head of
        // the list.
        assertEquals(101, server.goods.footprints.get(user.userId).getFirst().productId);

        assertEquals("关注人数：120人", text(R.id.tv_follow_num));
        // Adds a follower set under key 999, which raises the server's count from 120 to 121. A
        // pull to refresh must reload the count and show the new number. The entry is removed at
        // the end so the shared server data returns to its earlier state.
        server.goods.follows.put(999, new java.util.HashSet<>(java.util.Set.of(1)));
        activity.onRefresh();
        await(() -> "关注人数：121人".equals(text(R.id.tv_follow_num)));
        server.goods.follows.remove(999);
    }

    @Test
    public void choosingAnotherSkuChangesPriceStockAndTheStepperCap() {
        open(101);
        ViewGroup flow = activity.findViewById(R.id.flowlayout);
        // The first SKU chip is selected on open. Tapping the second chip switches the price to
        // 35.90, the stock to 3 and the image count to 1.
        assertEquals("5斤装", ((TextView) flow.getChildAt(0)).getText().toString());
        assertTrue(flow.getChildAt(0).isSelected());
        flow.getChildAt(1).performClick();
        assertEquals("¥35.90", text(R.id.tv_price));
        assertEquals("库存：3", text(R.id.tv_goodsDes5));
        assertEquals("/1", text(R.id.tv_total));
        // The stepper starts at 1, so three taps go 1 to 2 to 3. The third tap is refused at the
        // stock of 3 with the stock toast, leaving 3 shown.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.iv_add).performClick();
        assertEquals("3", text(R.id.tv_num));
        assertEquals("库存仅剩3件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepperStopsAtThePurchaseLimit() {
        open(103);
        // Product 103 has a purchase limit of 2. From 1 the first tap reaches 2, and the next two
        // taps are refused with the limit toast.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(R.id.tv_num));
        assertEquals("该商品仅限购2件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToCartReachesTheServerAndBothBadges() throws Exception {
        Users.User user = login("13800000102");
        // The main screen is built first so that its own cart badge exists and can be checked
        // after the detail screen adds to the cart.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(101);
        // One tap raises the count from 1 to 2. The server line for the default first SKU 1011
        // must therefore hold 2, and both badges must read 2.
        activity.findViewById(R.id.iv_add).performClick();
        click(R.id.tv_add_cart);
        await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        Carts.Line line = server.carts.of(user).get(0);
        assertEquals(1011, line.skuId);
        assertEquals(2, line.count);
        await(() -> "2".equals(text(R.id.tv_cart_num)));
        TextView mainBadge = main.findViewById(com.calvono.androidcomponent.R.id.cart_num);
        await(() -> "2".equals(mainBadge.getText().toString()));
    }

    @Test
    public void buyNowMakesItsOwnCartLine() throws Exception {
        Users.User user = login("13800000103");
        open(101);
        // Buy now is tapped without touching the stepper, so the line must carry the default SKU,
        // count 1 and the buyNow flag.
        click(R.id.tv_buy);
        await(() -> !server.carts.of(user).isEmpty());
        Carts.Line line = server.carts.of(user).get(0);
        assertTrue(line.buyNow);
        assertEquals(1011, line.skuId);
        assertEquals(1, line.count);
    }

    @Test
    public void limitReachedOrNoStockBlocksBuying() throws Exception {
        Users.User user = login("13800000104");
        // Records that this user has already bought 2 of product 103, which reaches its limit of
        // 2. Buy now then shows the limit toast, and add to cart must leave the server cart empty.
        Map<Integer, Integer> bought = new HashMap<>();
        bought.put(103, 2);
        server.goods.bought.put(user.userId, bought);
        open(103);
        click(R.id.tv_buy);
        assertEquals("该商品已购买达到限购件数", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_add_cart);
        assertTrue(server.carts.of(user).isEmpty());

        // Product 102 has no stock. Its buy button reads as out of stock and is made unclickable.
        open(102);
        assertEquals("无货", text(R.id.tv_buy));
        assertFalse(activity.findViewById(R.id.tv_buy).isClickable());
    }

    @Test
    public void addingMoreThanTheStockLeftIsRefused() throws Exception {
        Users.User user = login("13800000106");
        // The cart already holds 3 of SKU 1012, whose stock is 3. Adding the stepper's default 1
        // would make 4, so the server refuses with the stock toast and the line stays at 3.
        server.carts.add(user, 101, 1012, 3);
        open(101);
        ((ViewGroup) activity.findViewById(R.id.flowlayout)).getChildAt(1).performClick();
        click(R.id.tv_add_cart);
        await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.carts.of(user).get(0).count);
    }

    @Test
    public void presaleShowsBookingsStockAndCountdownUntilItEnds() {
        // Product 104 is a presale. The booking panel replaces the buy and add-to-cart buttons and
        // shows 30 bookings, 70 left and progress 30. Its countdown label fills in after a tick.
        open(104);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_ys).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_buy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_add_cart).getVisibility());
        assertEquals("预定人数\n30人", text(R.id.tv_ydrs));
        assertEquals("剩余库存\n70件", text(R.id.tv_sykc));
        assertEquals(30, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        await(() -> text(R.id.tv_sysj).startsWith("剩余时间\n"));
        assertTrue(activity.findViewById(R.id.tv_panic_buying).isClickable());

        // Product 106 is a presale that has ended. The time label and the grab button both read as
        // ended, and the button is not clickable.
        open(106);
        assertEquals("已结束", text(R.id.tv_sysj));
        assertEquals("已结束", text(R.id.tv_panic_buying));
        assertFalse(activity.findViewById(R.id.tv_panic_buying).isClickable());
    }

    @Test
    public void collectToggleReachesTheServer() throws Exception {
        Users.User user = login("13800000105");
        open(101);
        CheckBox collect = activity.findViewById(R.id.cb_collection);
        // The box starts unchecked, and each tap flips the collection on the server. getOrDefault
        // covers the moment before the user has any set; by the second check the set exists.
        assertFalse(collect.isChecked());
        collect.performClick();
        await(() -> server.goods.collects.getOrDefault(user.userId, java.util.Set.of()).contains(101));
        collect.performClick();
        await(() -> !server.goods.collects.get(user.userId).contains(101));
    }

    @Test
    public void shareOpensTheSheetWithTheProductLink() {
        open(101);
        // Sharing starts the share sheet with a ShareModel extra that carries the product id and a
        // link ending in the product's shopDetail path.
        click(R.id.cd_share);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareModel model = (ShareModel) intent.getSerializableExtra("shareModel");
        assertEquals(101, model.productId);
        assertTrue(model.weixintUrl.endsWith("shopDetail?id=101"));
        // The sheet is built from that same intent, and tapping its wx option in this environment
        // must produce the failure toast.
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        sheet.findViewById(R.id.tv_share_wx).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerCountsPagesAndOpensTheGalleryAtTheTappedImage() {
        open(101);
        // The banner's first child is its ViewPager. Moving to page 1 must set the one-based
        // counter to 2.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1);
        assertEquals("2", text(R.id.tv_current));
        // Waits until more than one page view is attached, so that child 1 exists to be tapped.
        await(() -> pager.getChildCount() > 1);
        pager.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The gallery receives the zero-based position 1 and shows it as 2, with a total of /3.
        assertEquals(1, intent.getIntExtra("position", -1));
        ActivityController<PhotoViewActivity> controller = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup();
        PhotoViewActivity gallery = controller.get();
        assertEquals("2", ((TextView) gallery.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("/3", ((TextView) gallery.findViewById(R.id.tv_num)).getText().toString());
        // rebuilt by the system, as after a rotation
        gallery = controller.recreate().get();
        // After recreation the total must still read /3, so the image count has to survive the
        // activity being rebuilt.
        assertEquals("/3", ((TextView) gallery.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aProductWithoutSkusOffersNothingToBuy() throws Exception {
        Users.User user = login("13800000107");
        // Wraps the real detail handler and replaces its skuList with an empty array, so the
        // product arrives without any SKU. Buy and add to cart must then send nothing to the
        // server.
        reroute("GET product/v1/detail", answer -> call -> {
            JsonObject vo = (JsonObject) answer.handle(call);
            vo.add("skuList", new JsonArray());
            return vo;
        });
        open(101);
        click(R.id.tv_buy);
        click(R.id.tv_add_cart);
        assertTrue(server.carts.of(user).isEmpty());
    }

    @Test
    public void shopAndServiceOpenTheirScreens() {
        open(101);
        click(R.id.rl_shop);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop row passes the shop id as the String extra "1", not as an int. The service
        // button opens WebActivity.
        assertEquals("1", shop.getStringExtra("shopId"));
        click(R.id.tv_service);
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoShowsItsLengthAndPlaysOrStops() {
        open(102);
        ViewGroup player = activity.findViewById(R.id.video_player);
        // Product 102 has a video. The VideoView shadow is given a 15000 ms length, which the
        // start button must show as 00:15.
        shadowOf((VideoView) player.getChildAt(0)).setDuration(15000);
        await(() -> "00:15".equals(text(R.id.bt_video_start)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_video_start).getVisibility());
        // Start shows the player and the end button. End hides the player again and brings the
        // start button back.
        click(R.id.bt_video_start);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_video_end).getVisibility());
        click(R.id.bt_video_end);
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_video_start).getVisibility());
    }
}
