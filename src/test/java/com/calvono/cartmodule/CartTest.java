/*
 * Tests the cart screens against the local server, using goods that belong to this class. Each
 * test creates cart lines for a freshly logged-in user through line, opens the cart with openCart,
 * and waits until the server has been asked and the list is drawn. Views are found by the text
 * they show (find, in, texts), so checks read what the user sees. Ticks and counts changed on
 * screen are checked on the server's Carts.Line objects, so awaiting a field of a line waits until
 * the screen's request has reached the server. The last test walks the payment screens reached
 * through ARouter.
 */
package com.calvono.cartmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.model.ConfirmOrderModel;
import com.calvono.cartmodule.mvp.ui.activity.CartActivity;
import com.calvono.cartmodule.mvp.ui.activity.PaymentActivity;
import com.calvono.cartmodule.mvp.ui.activity.PaymentFinishActivity;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.ordermodule.activity.ConfirmOrderActivity;
import com.calvono.usermodule.addr.AddressListActivity;
import com.calvono.server.Carts;
import com.calvono.server.Users;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CartTest extends ShopTest {
    /**
     * Counts logins over the whole class, so each user gets its own mobile. The first is "1550000"
     * plus String.format("%04d", 1), which gives 15500000001.
     */
    private static int users;
    /**
     * Stays null until the first call to line logs a user in.
     */
    private Users.User user;

    private final JsonArray shops = JsonParser.parseString("[{shopId:9101,shopName:'杯伞小店'},{shopId:9102,shopName:'茶巾铺'}]").getAsJsonArray();
    private final JsonArray products = JsonParser.parseString("["
            + "{productId:9101,productName:'保温杯',shopId:9101,limit:-1,skuList:[{skuId:1,specParam:'红色',salePrice:20.0,stock:3}]},"
            + "{productId:9102,productName:'雨伞',shopId:9101,limit:-1,skuList:[{skuId:2,specParam:'蓝色',salePrice:5.5,stock:0}]},"
            + "{productId:9103,productName:'茶叶',shopId:9102,limit:0,skuList:[{skuId:3,specParam:'一斤',salePrice:100,stock:50}]},"
            + "{productId:9104,productName:'毛巾',shopId:9102,limit:2,skuList:[{skuId:4,specParam:'白色',salePrice:8,stock:20}]}]").getAsJsonArray();

    /** this test's own goods, in the catalog while it runs: a cup (stock 3), an umbrella (none left), tea (not to be bought), towels (at most 2), and five one-line shops */
    @Before
    public void goods() {
        // Five shops, 9105 to 9109, each with one product of the same id, a price of 1 and a stock
        // of 9. The sku id is the id minus 9100, so 9107 gets sku 7.
        for (int id = 9105; id <= 9109; id++) {
            shops.add(JsonParser.parseString("{shopId:" + id + ",shopName:'小店" + id + "'}"));
            products.add(JsonParser.parseString("{productId:" + id + ",productName:'商品" + id + "',shopId:" + id
                    + ",limit:-1,skuList:[{skuId:" + (id - 9100) + ",salePrice:1,stock:9}]}"));
        }
        // The catalog may lack these arrays, so they are created before the goods are appended.
        if (!server.catalog.has("products")) server.catalog.add("products", new JsonArray());
        if (!server.catalog.has("shops")) server.catalog.add("shops", new JsonArray());
        server.catalog.getAsJsonArray("products").addAll(products);
        server.catalog.getAsJsonArray("shops").addAll(shops);
    }

    @After
    public void noGoods() {
        // Takes each added product and shop out of the catalog again.
        products.forEach(server.catalog.getAsJsonArray("products")::remove);
        shops.forEach(server.catalog.getAsJsonArray("shops")::remove);
    }

    /**
     * Logs the user in on the first call. Each product's sku id is its id minus 9100, which
     * matches the goods above, so 9104 gives sku 4, the towel. The tick is set directly on the
     * server's line before any screen reads it.
     */
    private Carts.Line line(int product, int count, boolean selected) throws Exception {
        if (user == null) user = login("1550000" + String.format("%04d", ++users));
        Carts.Line line = server.carts.add(user, product, product - 9100, count);
        line.selected = selected;
        return line;
    }

    private View openCart() {
        // The request count is taken first, so the wait below needs a new findCart request. After
        // that request, it waits until either the server's cart is empty or the bottom bar is
        // visible, meaning the list is drawn.
        int asked = server.hits.getOrDefault("cart/v1/findCart", 0);
        View root = Robolectric.buildActivity(CartActivity.class).setup().get().findViewById(R.id.framelayout);
        await(() -> server.hits.getOrDefault("cart/v1/findCart", 0) > asked && (server.carts.of(user).isEmpty() || root.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE));
        return root;
    }

    /**
     * Collects, depth first, the text of each visible TextView. Hidden subtrees are skipped.
     * CheckBoxes are left out, since they are TextViews too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && !(view instanceof CheckBox)) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** the row of the list holding that text, and inside it the view with that id */
    private static <T extends View> T in(View root, String text, int id) {
        // Climbs from the view showing the text until an ancestor holds the id. For "茶叶" and
        // R.id.goods_num, this is that line's own stepper. If the text is not found, find returns
        // null, the loop never runs, and the error names the text.
        for (View row = find(root, text); row != null; row = (View) row.getParent()) {
            if (row.findViewById(id) != null) return row.findViewById(id);
        }
        throw new AssertionError(text);
    }

    /**
     * Depth-first search that returns the first TextView whose text is equal to the one given.
     * Visibility is not checked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String total(View root) {
        return ((TextView) root.findViewById(R.id.tv_all_price)).getText().toString();
    }

    @Test
    public void cartTabShowsTheLinesByShopAndTotalsTheTickedOnesThatCanBeBought() throws Exception {
        // Total for this cart: the cup is 2 × 20 = 40 and ticked. The umbrella is out of stock,
        // the tea has limit 0 and the towel is not ticked, so the expected total is ¥40.00.
        line(9101, 2, true);
        line(9102, 1, true);
        line(9103, 1, true);
        line(9104, 1, false);
        // A buy-now purchase of product 9105 is made, and it is expected not to show among the
        // cart lines.
        server.carts.buyNow(user, 9105, 5, 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The cart tab is looked up by its route path and hosted in a bare FragmentActivity,
        // without the main screen.
        Fragment tab = JumpUtils.getFragment("/cart/CartFragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        await(() -> root.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("杯伞小店", "2件", "保温杯", "红色", "¥20.00", "2", "雨伞", "无货",
                "茶巾铺", "茶叶", "限购", "毛巾", "白色", "¥8.00", "1")));
        assertFalse(shown.contains("商品9105"));
        // Tea, with limit 0, shows "限购" and no stepper, while the towel keeps its stepper.
        assertEquals(View.GONE, in(root, "茶叶", R.id.goods_num).getVisibility());
        assertEquals(View.VISIBLE, in(root, "毛巾", R.id.goods_num).getVisibility());
        assertEquals("¥40.00", total(root));
        assertFalse(((CheckBox) root.findViewById(R.id.cb_all_select)).isChecked());
        assertEquals(View.GONE, root.findViewById(R.id.rl_not_data).getVisibility());
    }

    @Test
    public void aLongCartShowsEachShopsOwnLinesWhileScrolling() throws Exception {
        // Seven shops with one line each make the list longer than the screen.
        for (int id = 9105; id <= 9109; id++) line(id, 1, true);
        line(9101, 1, true);
        line(9103, 1, true);
        View root = openCart();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Scrolls 12 steps of 120 px. At each step, every visible row must show goods of its own
        // shop. "小店9107".substring(2) gives "9107", so the row must contain "商品9107".
        for (int step = 0; step < 12; step++) {
            list.scrollBy(0, 120);
            // Waits until the scroll's layout has run before the rows are read.
            await(() -> !list.isLayoutRequested());
            for (int i = 0; i < list.getChildCount(); i++) {
                String shop = ((TextView) list.getChildAt(i).findViewById(R.id.tv_cart_name)).getText().toString();
                String goods = shop.equals("杯伞小店") ? "保温杯" : shop.equals("茶巾铺") ? "茶叶" : "商品" + shop.substring(2);
                assertTrue(shop, texts(list.getChildAt(i).findViewById(R.id.recycler_item_cart)).contains(goods));
            }
        }
        // The last shop must have been reached.
        assertTrue(texts(list).contains("小店9109"));
    }

    @Test
    public void anEmptyCartShowsTheEmptyViewAndPullingReloads() throws Exception {
        // Adding a line and then clearing the cart creates a logged-in user whose cart is empty.
        line(9101, 1, true);
        server.carts.of(user).clear();
        View root = openCart();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_not_data).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_bottom).getVisibility());
        // The new line is added after the empty view shows, so only a reload can bring it in. Two
        // towels give 2 × 8 = ¥16.00.
        line(9104, 2, true);
        ((SwipeRefreshLayout.OnRefreshListener) ((CartActivity) root.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.framelayout)).onRefresh();
        await(() -> root.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE);
        assertTrue(texts(root).contains("毛巾"));
        assertEquals("¥16.00", total(root));
    }

    @Test
    public void loggedOutTheCartAsksNothing() {
        int before = server.hits.getOrDefault("cart/v1/findCart", 0);
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Idles the main looper once, so any request made at start would have been sent.
        await(() -> true);
        assertEquals(before, (int) server.hits.getOrDefault("cart/v1/findCart", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void ticksOfALineAShopAndAllAreStoredAndTotalled() throws Exception {
        // Ticked total: 2 × 20 + 1 × 8 = ¥48.00.
        Carts.Line cup = line(9101, 2, true);
        Carts.Line towel = line(9104, 1, true);
        View root = openCart();
        assertEquals("¥48.00", total(root));
        assertTrue(((CheckBox) root.findViewById(R.id.cb_all_select)).isChecked());

        // Unticking the cup leaves 8. Unticking the shop 茶巾铺 then unticks its towel, and the total
        // text becomes "¥ 0", not "¥0.00".
        in(root, "保温杯", R.id.cb_select).performClick();
        await(() -> !cup.selected);
        assertEquals("¥8.00", total(root));
        assertFalse(((CheckBox) root.findViewById(R.id.cb_all_select)).isChecked());

        in(root, "茶巾铺", R.id.cb_cart_select).performClick();
        await(() -> !towel.selected);
        assertEquals("¥ 0", total(root));

        // Ticking all stores both ticks on the server and brings the total back to 48.
        root.findViewById(R.id.cb_all_select).performClick();
        await(() -> cup.selected && towel.selected);
        assertEquals("¥48.00", total(root));
        assertTrue(((CheckBox) in(root, "保温杯", R.id.cb_select)).isChecked());
        assertTrue(((CheckBox) in(root, "毛巾", R.id.cb_select)).isChecked());
    }

    @Test
    public void allTicksAndStoresEveryLineEvenBesideALimitedOne() throws Exception {
        // Tea has limit 0. Ticking all must still store its tick, but only the cup's 20 is
        // totalled.
        Carts.Line cup = line(9101, 1, false);
        Carts.Line tea = line(9103, 1, false);
        View root = openCart();
        root.findViewById(R.id.cb_all_select).performClick();
        await(() -> cup.selected && tea.selected);
        assertEquals("¥20.00", total(root));
    }

    @Test
    public void theStepperStoresTheCountAndStopsAtStockOrLimit() throws Exception {
        // The cup goes from 2 to 3, so 3 × 20 + 2 × 8 = 76. The cup is then at its stock of 3 and
        // the towel at its limit of 2, so both plus buttons only show toasts. Removing one towel
        // gives 60 + 8 = 68, with the cup still at 3.
        Carts.Line cup = line(9101, 2, true);
        Carts.Line towel = line(9104, 2, true);
        View root = openCart();
        in(root, "保温杯", R.id.iv_add).performClick();
        await(() -> cup.count == 3 && total(root).equals("¥76.00"));
        in(root, "保温杯", R.id.iv_add).performClick();
        assertEquals("库存仅剩3件", ShadowToast.getTextOfLatestToast());
        in(root, "毛巾", R.id.iv_add).performClick();
        assertEquals("该商品仅限购2件", ShadowToast.getTextOfLatestToast());
        in(root, "毛巾", R.id.iv_remove).performClick();
        await(() -> towel.count == 1 && total(root).equals("¥68.00"));
        assertEquals(3, cup.count);
    }

    @Test
    public void swipingALineAwayDeletesItAndTheBadgeFollows() throws Exception {
        line(9101, 2, true);
        line(9104, 1, true);
        // MainActivity is built first, so its badge can be watched. It starts at 2 + 1 = 3 and
        // must hide once both lines are gone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(com.calvono.androidcomponent.R.id.cart_num);
        await(() -> "3".equals(badge.getText().toString()));
        View root = openCart();
        // Each round opens the line's right swipe menu, clicks the parent of its "删除" text and
        // confirms in the dialog. The wait also accepts the empty view, which is what the second
        // deletion leaves.
        for (int round = 0; round < 2; round++) {
            String name = round == 0 ? "保温杯" : "毛巾";
            View menu = in(root, name, R.id.swipe_right);
            ((SwipeMenuLayout) menu.getParent()).smoothOpenRightMenu();
            ((View) find(menu, "删除").getParent()).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要删除吗？"));
            find(dialog.getWindow().getDecorView(), "确定").performClick();
            await(() -> find(root, name) == null || root.findViewById(R.id.rl_not_data).getVisibility() == View.VISIBLE);
        }
        assertTrue(server.carts.of(user).isEmpty());
        await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void settlingNeedsATickedLineAndCarriesTheTickedOnes() throws Exception {
        // The cup is unticked, and the ticked umbrella and tea cannot be bought. Settling is
        // therefore expected to show a toast and start nothing.
        Carts.Line cup = line(9101, 2, false);
        line(9102, 1, true);
        line(9103, 1, true);
        View root = openCart();
        root.findViewById(R.id.tv_settlement).performClick();
        assertEquals("您还没有选中商品哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the cup is ticked, the order model is expected to carry only its cart id and one
        // entry, with a count of 2 and a total of 2 × 20 = 40.0.
        in(root, "保温杯", R.id.cb_select).performClick();
        root.findViewById(R.id.tv_settlement).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        ConfirmOrderModel model = (ConfirmOrderModel) intent.getExtras().getSerializable("model");
        assertEquals(Arrays.asList(cup.cartId), model.cartIdList);
        assertEquals(1, model.list.size());
        assertEquals("保温杯", model.list.get(0).goodsName);
        assertEquals(2, model.list.get(0).count);
        assertEquals(40.0, model.totalAmount, 0.001);
    }

    @Test
    public void aLineOpensItsGoodsPageAndTheCartScreenGoesBack() throws Exception {
        line(9104, 1, true);
        // A line opens its goods page when the parent of its R.id.line view is clicked. The intent
        // carries the product id, 9104 here.
        View root = openCart();
        ((View) in(root, "毛巾", R.id.line).getParent()).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9104, intent.getExtras().getInt("id"));

        // The activity is taken from the root's context before the title bar's back button is
        // clicked.
        CartActivity cart = (CartActivity) root.getContext();
        ((TitleBar) root.findViewById(R.id.title)).getLeftView().performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void thePaymentScreenLeadsToItsResultAndHome() {
        // The payment screen is reached through ARouter, which ShopTest points at this test's
        // Application. The recorded intent is then used to build the activity.
        ARouter.getInstance().build("/cart/PaymentActivity").navigation();
        Intent open = shadowOf(app).getNextStartedActivity();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, open).setup().get();
        assertEquals("结算", payment.getTitle().toString());
        payment.findViewById(R.id.rl_address).performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The pay button is expected to lead to the result screen, whose home button starts
        // MainActivity.
        payment.findViewById(R.id.btn_pay).performClick();
        Intent finish = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentFinishActivity.class.getName(), finish.getComponent().getClassName());
        PaymentFinishActivity result = Robolectric.buildActivity(PaymentFinishActivity.class, finish).setup().get();
        assertEquals("支付结果", result.getTitle().toString());
        result.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
