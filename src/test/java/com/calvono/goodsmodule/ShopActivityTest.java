/*
 * Robolectric tests open ShopActivity for shopId "1" and check its header, its goods list under
 * price sorting and refresh, a reload that comes back empty, and the follow checkbox. The activity
 * field is set by open and read by text and shown, so open must run first in every test. open
 * waits until the GoodsAdapter's data is non-empty. shown reads that backing data rather than
 * laid-out views. events collects MineEvent posts, but only while this object is registered on the
 * default EventBus.
 */
package com.calvono.goodsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvono.ShopTest;
import com.calvono.basemodule.event.MineEvent;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.goodsmodule.mvp.ui.activity.ShopActivity;
import com.calvono.goodsmodule.mvp.ui.adapter.GoodsAdapter;
import com.calvono.server.Users;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ShopActivityTest extends ShopTest {
    private ShopActivity activity;
    private final List<MineEvent> events = new ArrayList<>();

    /**
     * EventBus calls this only while the test object is registered, which the follow test limits
     * to the finish call.
     */
    @Subscribe
    public void onMine(MineEvent event) {
        events.add(event);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<GoodsItemBean> shown() {
        // This is the adapter's backing list, not what is laid out; checks on rows actually on
        // screen use the RecyclerView's children or SortTest.texts instead.
        return ((GoodsAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    private void open() {
        Intent intent = new Intent(app, ShopActivity.class).putExtra("shopId", "1");
        activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        await(() -> shown().size() > 0);
    }

    @Test
    public void showsTheHeaderAndTheGoodsSortedAndRefreshed() {
        open();
        assertEquals("鲜果时光", text(R.id.tv_shopName));
        assertEquals("关注人数：120", text(R.id.tv_follow_num));
        // The count of 4 in the header matches the four goods checked just below.
        assertEquals("全部商品：4", text(R.id.tv_goods_num));
        assertEquals("+关注", text(R.id.cb_follow));
        assertEquals(4, shown().size());
        activity.findViewById(R.id.rl_price).performClick();
        // After the price sort, product 103 is first and 102 last; the same condition after
        // onRefresh checks that a refresh keeps that order.
        await(() -> shown().size() == 4 && shown().get(0).productId == 103);
        assertEquals(102, shown().get(3).productId);
        activity.onRefresh();
        await(() -> shown().size() == 4 && shown().get(0).productId == 103);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 0);
        assertEquals("有机西兰花", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goodsName)).getText().toString());
        list.getChildAt(0).performClick();
        // The first laid-out row's click is seen through the app's next started intent.
        assertEquals(GoodsInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReloadDropsTheShownGoodsAtOnceAndAnEmptyOneLeavesNone() throws Exception {
        // one page of ten: enough to drag, and no further page asked for
        moreGoods(6);
        open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 0);
        // From here the product-list reply is rewritten: the normal answer is built, then its
        // pageInfo gets totalSize 0 and an empty data array, so the reload returns an empty page.
        reroute("POST shop/v1/product-list", answer -> call -> {
            JsonObject reply = (JsonObject) answer.handle(call);
            reply.getAsJsonObject("pageInfo").addProperty("totalSize", 0);
            reply.getAsJsonObject("pageInfo").add("data", new JsonArray());
            return reply;
        });
        // pulled to refresh, then dragged before the reply
        SwipeRefreshLayout pull = activity.findViewById(R.id.swipe_layout);
        // setRefreshing(true) before onRefresh gives the layout the state a pull leaves; its end,
        // awaited below, marks the reply as handled.
        pull.setRefreshing(true);
        activity.onRefresh();
        // This drag can run while old rows are still in the adapter. The final empty-text check
        // requires that those rows were dropped once the empty page came.
        list.scrollBy(0, 3000);
        await(() -> !pull.isRefreshing());
        // A further 300 ms idle lets pending layout run before the list's texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(SortTest.texts(list).isEmpty());
    }

    @Test
    public void followReachesTheServerMovesTheCountAndTellsMineOnLeaving() throws Exception {
        Users.User user = login("13800000201");
        open();
        CheckBox follow = activity.findViewById(R.id.cb_follow);
        // The label and count change at once on click; the server's follows set for this user's id
        // is checked separately by waiting.
        follow.performClick();
        assertEquals("取消关注", follow.getText().toString());
        assertEquals("关注人数：121", text(R.id.tv_follow_num));
        // getOrDefault covers a user with no follows entry yet; 1 is the id passed as shopId.
        await(() -> server.goods.follows.getOrDefault(user.userId, java.util.Set.of()).contains(1));
        follow.performClick();
        assertEquals("关注人数：120", text(R.id.tv_follow_num));
        await(() -> !server.goods.follows.get(user.userId).contains(1));
        // Registering only around finish limits the collected events to what leaving posts. After
        // a follow and an unfollow, the first event still carries getMineNumChange 1.
        EventBus.getDefault().register(this);
        try {
            activity.finish();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.get(0).getMineNumChange());
        assertFalse(events.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
