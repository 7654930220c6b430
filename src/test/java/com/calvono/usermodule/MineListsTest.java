/*
 * Robolectric tests of the user's coupon, footprint, collection and followed-shop lists. Each test
 * logs in and seeds the server's goods data for that user, or uses the server's existing coupons.
 * It then opens the screen, waits until rows are bound, and checks row text, confirm dialogs, the
 * server data, and where a tap navigates, which Routes.next(app) reports as a target name plus
 * extra. Some tests hold a request or scroll while a reply is pending, to check that the list
 * stays consistent.
 */
package com.calvono.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.ShopTest;
import com.calvono.basemodule.event.MineEvent;
import com.calvono.server.GoodsApi;
import com.calvono.server.Users;
import com.calvono.usermodule.coupon.CouponActivity;
import com.calvono.usermodule.footprint.FootprintActivity;
import com.calvono.usermodule.footprint.model.FootprintModel;
import com.calvono.usermodule.mvp.ui.activity.MyCollectionActivity;
import com.calvono.usermodule.mvp.ui.activity.MyFollowListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MineListsTest extends ShopTest {

    @Before
    public void watchRoutes() throws Exception {
        // Starts recording routed navigation before each test so Routes.next(app) can report where
        // a tap went.
        Routes.watch();
    }

    private static View view(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // await a non-null holder first. An id of 0 selects the whole row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message dialog's view ids come from basemodule's R, not this module's.
        assertEquals(message, ((TextView) dialog.findViewById(com.calvono.basemodule.R.id.tv_message_message)).getText().toString());
        dialog.findViewById(com.calvono.basemodule.R.id.tv_message_confirm).performClick();
    }

    @Test
    public void couponTabsListTheUsersCouponsShowRulesAndGoWhereACouponApplies() throws Exception {
        login("13900000021");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tablayout);
        // The first tab lists usable coupons and the second lists used or expired ones.
        assertEquals("未使用 不可用", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        RecyclerView usable = pages.get(0).getView().findViewById(R.id.recyclerView);
        RecyclerView unusable = pages.get(1).getView().findViewById(R.id.recyclerView);
        // Waits until three usable coupons and two unusable ones are bound, the counts the
        // assertions below read.
        await(() -> usable.findViewHolderForAdapterPosition(2) != null && unusable.findViewHolderForAdapterPosition(1) != null);
        assertEquals("鲜果时光满50减10 去使用", text(usable, 0, R.id.tv_content) + " " + text(usable, 0, R.id.tv_coupon_state));
        assertEquals(View.GONE, view(usable, 1, R.id.tv_price_tag).getVisibility());
        assertEquals("已使用 已过期", text(unusable, 0, R.id.tv_coupon_state) + " " + text(unusable, 1, R.id.tv_coupon_state));

        // Tapping the coupon name opens the rules dialog instead of navigating.
        view(usable, 0, R.id.tv_name).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("使用规则", ((TextView) rules.findViewById(com.calvono.basemodule.R.id.tv_coupon_desc_title)).getText().toString());
        assertEquals("限鲜果时光店铺商品使用，满50元可用", ((TextView) rules.findViewById(com.calvono.basemodule.R.id.tv_coupon_desc_message)).getText().toString());

        // Tapping a whole row goes where that coupon applies. In order, the three usable coupons
        // lead to a shop, a single product, and main tab 1.
        view(usable, 0, 0).performClick();
        assertEquals("shopactivity shopId=1 (String)", Routes.next(app));
        view(usable, 1, 0).performClick();
        assertEquals("goodsinfoactivity id=105 (Integer)", Routes.next(app));
        view(usable, 2, 0).performClick();
        assertEquals("mainactivity index=1 (Integer)", Routes.next(app));
    }

    @Test
    public void footprintGroupsViewsByDayNewestFirstPagesDeletesAndOpensGoodsOrShop() throws Exception {
        Users.User user = login("13900000022");
        LinkedList<GoodsApi.Footprint> viewed = server.goods.footprints.computeIfAbsent(user.userId, id -> new LinkedList<>());
        // Seeds footprints for products 101 to 112. Products 101 to 104 are dated one day earlier,
        // and addFirst puts 112 at the head, so the newest view comes first.
        for (int id = 101; id <= 112; id++) {
            GoodsApi.Footprint footprint = new GoodsApi.Footprint();
            footprint.productId = id;
            footprint.time = System.currentTimeMillis() - (id <= 104 ? 24 * 3600 * 1000L : 0);
            viewed.addFirst(footprint);
        }
        FootprintActivity activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 carries today's date, formatted as yyyy-MM-dd, together with its product.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list, 0, R.id.tv_time));
        assertEquals("迷你榨汁杯 数码优选", text(list, 0, R.id.order_commodity_name) + " " + text(list, 0, R.id.order_commodity_shop_name));
        // Scrolling to the last row loads the next page until all 12 footprints are in the
        // adapter.
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 12);
        @SuppressWarnings("unchecked") List<FootprintModel.DataBase> rows = (List<FootprintModel.DataBase>) adapter.getData();
        // Type 0 marks the first row of a day and type 1 the rest. Today has eight rows (0 to 7)
        // and yesterday four (8 to 11), so the types are 0 1 0 1.
        assertEquals("0 1 0 1", rows.get(0).getType() + " " + rows.get(7).getType() + " " + rows.get(8).getType() + " " + rows.get(11).getType());

        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Deletes the first footprint, product 112. Product 111 then moves up and becomes type 0,
        // taking the day's date.
        view(list, 0, R.id.item_my_collection_join).performClick();
        confirm("确定删除吗？");
        await(() -> adapter.getData().size() == 11);
        assertEquals(111L, rows.get(0).getProductId());
        assertEquals(0, rows.get(0).getType());
        // The delete also removes the footprint on the server.
        assertFalse(viewed.stream().anyMatch(f -> f.productId == 112));

        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the row opens the product and the shop button opens its shop, here shop 3.
        view(list, 0, 0).performClick();
        assertEquals("goodsinfoactivity id=111 (Integer)", Routes.next(app));
        view(list, 0, R.id.order_commodity_shop).performClick();
        assertEquals("shopactivity shopId=3 (String)", Routes.next(app));
    }

    @Test
    public void collectionListsCollectedGoodsCancelsAfterConfirmOpensGoodsOrShopAndEndsEmpty() throws Exception {
        Users.User user = login("13900000023");
        // Collects 101 and then 109. The list shows 109 first, so the later collect comes first.
        server.goods.collects.put(user.userId, new LinkedHashSet<>(Arrays.asList(101, 109)));
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_collection_rv);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The adapter counts one more item than collected rows, so two collects bind holders at
        // positions 0 and 1.
        assertEquals("快充数据线 数码优选 ¥19.90", text(list, 0, R.id.order_commodity_name) + " " + text(list, 0, R.id.order_commodity_shop_name)
                + " " + text(list, 0, R.id.order_commodity_price));

        view(list, 1, R.id.item_my_collection_parent_ll).performClick();
        assertEquals("goodsinfoactivity id=101 (Integer)", Routes.next(app));
        view(list, 1, R.id.order_commodity_shop).performClick();
        assertEquals("shopactivity shopId=1 (String)", Routes.next(app));

        // Cancelling row 0 (product 109) reloads the list; the wait checks that 101 has moved to
        // row 0, not only that the count changed.
        view(list, 0, R.id.item_my_collection_cancel).performClick();
        confirm("确认取消收藏？");
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null
                && text(list, 0, R.id.order_commodity_name).equals("赣南脐橙"));
        assertEquals("[101]", server.goods.collects.get(user.userId).toString());

        view(list, 0, R.id.item_my_collection_cancel).performClick();
        confirm("确认取消收藏？");
        // Cancelling the last collect shows the empty view and hides the list.
        await(() -> activity.findViewById(R.id.rl_not_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void footprintDeletesTheRowsTappedEvenWhenTheRepliesComeLater() throws Exception {
        Users.User user = login("13900000025");
        LinkedList<GoodsApi.Footprint> viewed = server.goods.footprints.computeIfAbsent(user.userId, id -> new LinkedList<>());
        // Four same-day footprints, with product 104 at the head of the list.
        for (int id = 101; id <= 104; id++) {
            GoodsApi.Footprint footprint = new GoodsApi.Footprint();
            footprint.productId = id;
            footprint.time = System.currentTimeMillis();
            viewed.addFirst(footprint);
        }
        FootprintActivity activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked") BaseQuickAdapter<FootprintModel.DataBase, ?> adapter = (BaseQuickAdapter<FootprintModel.DataBase, ?>) list.getAdapter();
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // rows 104 and 103 are deleted one after the other, before either reply arrives
        view(list, 0, R.id.item_my_collection_join).performClick();
        confirm("确定删除吗？");
        view(list, 1, R.id.item_my_collection_join).performClick();
        confirm("确定删除吗？");
        // Both taps take effect even though the first reply had not arrived when the second row
        // was tapped, leaving 102 and 101.
        await(() -> adapter.getData().size() == 2);
        assertEquals("[102, 101]", Arrays.toString(adapter.getData().stream().mapToLong(FootprintModel.DataBase::getProductId).toArray()));
    }

    @Test
    public void collectionListDropsItsRowsAtOnceWhenItReloads() throws Exception {
        Users.User user = login("13900000026");
        // Ten collects give eleven adapter items, counting the extra item.
        server.goods.collects.put(user.userId, new LinkedHashSet<>(Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108, 109, 110)));
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_collection_rv);
        await(() -> list.getAdapter().getItemCount() == 11 && list.findViewHolderForAdapterPosition(0) != null);
        // pulled to refresh, then dragged before the reply
        activity.onRefresh();
        list.scrollBy(0, 3000);
        await(() -> list.getAdapter().getItemCount() == 11);

        // a cancel reloads the list: dragged while the reload is on its way
        list.scrollBy(0, -3000);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The latch is counted down below to release the held collect request only after the list
        // has been scrolled.
        CountDownLatch reload = hold("GET user/collect");
        view(list, 0, R.id.item_my_collection_cancel).performClick();
        confirm("确认取消收藏？");
        // The third collect request is the reload after the cancel: the first was the initial load
        // and the second the refresh.
        await(() -> server.hits.get("user/collect") == 3);
        list.scrollBy(0, 3000);
        reload.countDown();
        // After the held reload is released, the list settles on nine collects plus the extra
        // item.
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void followListDropsItsRowsAtOnceWhenItReloads() throws Exception {
        Users.User user = login("13900000027");
        // Three followed shops give four adapter items; the refresh and scroll must keep that
        // count.
        server.goods.follows.put(user.userId, new LinkedHashSet<>(Arrays.asList(1, 2, 3)));
        MyFollowListActivity activity = Robolectric.buildActivity(MyFollowListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_follow_list_rv);
        await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        activity.onRefresh();
        list.scrollBy(0, 3000);
        await(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void followsShowEmptyThenFollowedShopsWithGoodsAndOpenGoodsOrShop() throws Exception {
        Users.User user = login("13900000024");
        MyFollowListActivity activity = Robolectric.buildActivity(MyFollowListActivity.class).setup().get();
        View empty = activity.findViewById(R.id.my_follow_empty);
        // With no follows the screen shows its empty view instead of the list.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您还没有关注店铺", ((TextView) empty.findViewById(com.calvono.basemodule.R.id.tvEmptyTv)).getText().toString());

        server.goods.follows.put(user.userId, new LinkedHashSet<>(Arrays.asList(1, 3)));
        // Posting a MineEvent with a changed count makes the open screen reload its follows
        // without being recreated.
        EventBus.getDefault().post(new MineEvent().setMineNumChange(1));
        RecyclerView list = activity.findViewById(R.id.my_follow_list_rv);
        await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, empty.getVisibility());
        // Row 0 is shop 3, the later follow, as the shop tap below shows; it reports how many
        // goods the shop has.
        assertEquals("数码优选 商品数：4", text(list, 0, R.id.item_follow_list_name) + " " + text(list, 0, R.id.item_follow_list_commodity_num));
        // Each shop row holds a nested RecyclerView of its goods, which binds separately, so the
        // test awaits that too.
        RecyclerView goods = (RecyclerView) view(list, 0, R.id.item_follow_list_commodity_rv);
        await(() -> goods.findViewHolderForAdapterPosition(0) != null);
        assertEquals("快充数据线 19.90 /1米", text(goods, 0, R.id.item_follow_list_commodity_name) + " "
                + text(goods, 0, R.id.item_follow_list_commodity_price) + " " + text(goods, 0, R.id.item_follow_list_commodity_format));

        view(goods, 0, 0).performClick();
        assertEquals("goodsinfoactivity id=109 (Integer)", Routes.next(app));
        view(list, 0, R.id.item_follow_list_into_btn).performClick();
        assertEquals("shopactivity shopId=3 (String)", Routes.next(app));
    }
}
