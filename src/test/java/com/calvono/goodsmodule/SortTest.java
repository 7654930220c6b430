/*
 * Robolectric tests cover the category screens: SortFragment shown in a plain host activity,
 * SortActivity opened at a category index, SortInfoActivity's goods grid, and three goods card
 * adapters. The class also holds the static helpers texts, name and scrollToEnd, which SearchTest
 * imports, so changing them affects both files. Most tests build a screen, wait for texts to
 * appear, then check tab selection, pager position, sort order, or the Intent a click starts. That
 * Intent is read from the app's next started activity.
 */
package com.calvono.goodsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvono.ShopTest;
import com.calvono.basemodule.JumpUtils;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.goodsmodule.mvp.ui.activity.ShopActivity;
import com.calvono.goodsmodule.mvp.ui.activity.SortActivity;
import com.calvono.goodsmodule.mvp.ui.activity.SortInfoActivity;
import com.calvono.goodsmodule.mvp.ui.adapter.GoodsAdapter;
import com.calvono.goodsmodule.mvp.ui.fragment.SortFragment;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.stone.persistent.recyclerview.adapter.FeedsListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class SortTest extends ShopTest {

    /** the texts of the TextViews under a view, in tree order */
    static List<String> texts(View view) {
        // Depth-first, each view before its children, so order follows the layout tree. A view
        // that is neither a TextView nor a ViewGroup adds nothing. An empty TextView still adds
        // "", which the reused-card test relies on.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** the goods name shown at a list position (scrolled into view) */
    static String name(RecyclerView list, int position) {
        // The scroll comes first so the row gets laid out. findViewHolderForAdapterPosition gives
        // null until it is placed, and name then returns null, so await conditions written as
        // literal.equals(name(...)) stay false instead of throwing.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tv_goodsName);
        return name == null ? null : name.getText().toString();
    }

    /** flings the list to its end and lets it come to rest, as a user's swipe does */
    static void scrollToEnd(RecyclerView list) {
        // Scrolls smoothly to the last adapter position, then runs 30 idle steps of 100 ms (3 s of
        // looper time) so the animated scroll finishes and any page load it triggers is requested.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 30; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static TextView tab(VerticalTabLayout tabs, int position) {
        // Tabs are the direct children of the layout's first child, in tab order; the cast assumes
        // each tab view is a TextView.
        return (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void categoriesTabShowsTopCategoriesAsTabsAndSubCategoriesOnPages() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // JumpUtils.getFragment resolves the route "/sort/SortFragment"; commitNow attaches it
        // synchronously so the findViewById calls below find its views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, JumpUtils.getFragment("/sort/SortFragment")).commitNow();
        VerticalTabLayout tabs = host.findViewById(R.id.tab_layout);
        ViewPager2 pager = host.findViewById(R.id.view_pager);
        // Waits for three top categories as tabs and for the first page to contain 蔬菜.
        await(() -> texts(tabs).size() == 3 && texts(pager).contains("蔬菜"));
        assertEquals(List.of("生鲜水果", "粮油副食", "数码家电"), texts(tabs));
        assertTrue(tab(tabs, 0).isSelected());

        tab(tabs, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1, false);
        // A tab click moves the pager to 2, and moving the pager to 1 without animation must move
        // the selection back, so the link is checked both ways.
        await(() -> tab(tabs, 1).isSelected() && !tab(tabs, 2).isSelected());

        await(() -> texts(pager).contains("食用油"));
        View cell = null;
        // cell ends up as the last touchable in the window whose only text is 食用油. Its click must
        // start SortInfoActivity with extras id "22" and that name.
        for (View view : pager.getRootView().getTouchables()) if (texts(view).equals(List.of("食用油"))) cell = view;
        cell.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SortInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("id"));
        assertEquals("食用油", next.getStringExtra("name"));
    }

    @Test
    public void sortActivityOpensOnTheGivenCategoryAndItsBackArrowLeaves() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // startMe with 3 must land the pager on item 2, as checked below.
        SortActivity.startMe(host, 3);
        // The Intent startMe issued is taken from the host's shadow and used to build the real
        // SortActivity, so the screen reads the extras startMe put there.
        ActivityController<SortActivity> controller = Robolectric.buildActivity(SortActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ViewPager2 pager = controller.get().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getCurrentItem());
        // rebuilt by the system, as after a rotation: one category screen, its page still on its own category
        SortActivity activity = controller.recreate().get();
        // Counting SortFragment instances among the manager's fragments catches a second one added
        // on top of the restored one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SortFragment).count());
        ViewPager2 again = activity.findViewById(R.id.view_pager);
        await(() -> texts(again).contains("手机配件"));
        ((TitleBar) activity.findViewById(R.id.title)).getLeftView().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoriesTabWithNoCategoriesShowsNoTabs() throws Exception {
        // The category query answers with an empty list. The adapter being set marks the reply as
        // handled, after which no tab text may appear.
        reroute("GET cate/queryCateByParentId", answer -> call -> new ArrayList<>());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, JumpUtils.getFragment("/sort/SortFragment")).commitNow();
        ViewPager2 pager = host.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        assertTrue(texts(host.findViewById(R.id.tab_layout)).isEmpty());
    }

    private SortInfoActivity category(String id, String name) {
        // SortInfoActivity gets its category from the string extras id and name.
        Intent intent = new Intent(app, SortInfoActivity.class).putExtra("id", id).putExtra("name", name);
        return Robolectric.buildActivity(SortInfoActivity.class, intent).setup().get();
    }

    @Test
    public void categoryGoodsListSortsByPriceBothWaysAndEnds() {
        SortInfoActivity activity = category("22", "食用油");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(texts(activity.findViewById(R.id.title)).contains("食用油"));
        await(() -> "压榨花生油".equals(name(list, 0)) && "橄榄调和油".equals(name(list, 1)));
        // Default order puts 压榨花生油 before 橄榄调和油 in a 2-column grid; one price click reverses them
        // and a second click restores that order.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        activity.findViewById(R.id.rl_price).performClick();
        await(() -> "橄榄调和油".equals(name(list, 0)));
        activity.findViewById(R.id.rl_price).performClick();
        await(() -> "压榨花生油".equals(name(list, 0)));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_not_data).getVisibility());

        scrollToEnd(list);
        await(() -> texts(list).contains("没有更多了"));
        // Once 没有更多了 shows, the adapter holds 3 items, so scrolling to the end loaded nothing
        // beyond them.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryWithoutGoodsShowsTheEmptyView() {
        // Category 13 has no goods, so rl_not_data must turn visible.
        SortInfoActivity activity = category("13", "菌菇");
        await(() -> activity.findViewById(R.id.rl_not_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void goodsCardOpensTheGoodsAndItsShopRowTheShop() {
        RecyclerView list = category("21", "大米").findViewById(R.id.recyclerView);
        await(() -> "五常大米".equals(name(list, 0)));
        // The card at position 0 is clicked as a whole and then through its rl_shop row. The card
        // click starts GoodsInfoActivity with int extra id 105. The row click starts ShopActivity
        // with string extra shopId "2".
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        card.performClick();
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(105, goods.getIntExtra("id", 0));
        card.findViewById(R.id.rl_shop).performClick();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));
    }

    @Test
    public void aReusedGoodsCardKeepsNoLabelOldPriceOrTagOfItsLastItem() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gson's fromJson(String) reads leniently, so unquoted keys and single quotes parse;
        // shopDTO:{} gives an empty shop object.
        GoodsItemBean labelled = new Gson().fromJson("{productName:'果蔬泥',salePrice:40,originalPrice:50,priceTag:'新品',majorLabels:['无添加'],shopDTO:{}}", GoodsItemBean.class);
        GoodsItemBean plain = new Gson().fromJson("{productName:'婴儿米饼',salePrice:20,originalPrice:30,shopDTO:{}}", GoodsItemBean.class);
        List<GoodsItemBean> items = new ArrayList<>();
        // Three adapters run the same check: a holder bound to a labelled item and then rebound to
        // a plain one must clear what the first binding set.
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{new GoodsAdapter(items, 0),
                new com.calvono.basemodule.widget.GoodsAdapter(items, 0), new FeedsListAdapter(host, items)}) {
            // items is shared by all three adapters, so each pass resets it to the one labelled
            // item.
            items.clear();
            items.add(labelled);
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(adapter);
            // Setting the list as content view attaches it, so the next idle lays it out and binds
            // row 0.
            host.setContentView(list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The labelled item must show its label 无添加, its old price ¥50.00 and its tag 新品.
            assertTrue(texts(list).containsAll(Arrays.asList("无添加", "¥50.00", "新品")));
            items.set(0, plain);
            adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The first four texts in tree order must be the name, "", ¥20.00 and "". texts keeps
            // empty TextViews, so a label or old price left from 果蔬泥 would show up here; tv_tag
            // must also be GONE.
            assertEquals(Arrays.asList("婴儿米饼", "", "¥20.00", ""), texts(list).subList(0, 4));
            assertEquals(View.GONE, list.findViewById(R.id.tv_tag).getVisibility());
        }
    }
}
