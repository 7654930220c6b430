/*
 * Exercises the home tab and the older home page through their rendered views. Each test reaches a
 * row by scrolling the main list and waiting for that row to lay out. Helpers build the screen
 * (home), move the main looper forward in 300 ms steps (frames), and fetch rows, pager pages and
 * list items once they exist; waitFor retries lookups that throw until they succeed. Several tests
 * edit the server's catalog JSON to change what the home reply contains, and they restore it in a
 * finally block so the change does not outlive the test.
 */
package com.calvono.goodsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvono.ShopTest;
import com.calvono.androidcomponent.activity.MainActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.WebActivity;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsDetailActivity;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.goodsmodule.mvp.ui.activity.SearchActivity;
import com.calvono.goodsmodule.mvp.ui.fragment.HomeFragment;
import com.calvono.goodsmodule.mvp.ui.fragment.HomeFragmentNew;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

/** the home tab (MainActivity's first tab) and the old home page */
public class HomeTest extends ShopTest {

    /** the home tab's view, laid out: MainActivity's first tab, or (while the other tabs are not built) its route alone */
    private static View home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looks for the home fragment among MainActivity's fragments. frames lets its first
        // replies and layout run before the view is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragmentNew) {
                frames();
                return fragment.getView();
            }
        }
        // The fallback hosts the fragment found under the route /goods/HomeFragment in a bare
        // activity, committed now so its view exists at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = JumpUtils.getFragment("/goods/HomeFragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        frames();
        return fragment.getView();
    }

    /** lets replies, layout and animation frames run */
    private static void frames() {
        // Moves the paused main looper's clock forward by 300 ms and runs every task that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** the row of the home list at position, once laid out */
    private static View row(View home, int position) {
        RecyclerView list = home.findViewById(R.id.main_recycler_view);
        // Scrolls first so the row gets bound. findViewByPosition returns null for positions that
        // are not laid out, so the wait keeps running frames until it returns a view.
        list.scrollToPosition(position);
        await(() -> {
            frames();
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** the inner list of a ViewPager2 or a pager2banner Banner */
    private static RecyclerView pages(View pager) {
        // A Banner is taken to wrap its ViewPager2 as child 0, and a ViewPager2's child 0 is the
        // RecyclerView that holds its pages.
        ViewPager2 viewPager = pager instanceof ViewPager2 ? (ViewPager2) pager : (ViewPager2) ((ViewGroup) pager).getChildAt(0);
        return (RecyclerView) viewPager.getChildAt(0);
    }

    private static View item(RecyclerView list, int position) {
        await(() -> {
            frames();
            // The same wait as in row, but for any list, and also guarded against a list that has
            // no layout manager yet.
            return list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static Intent started() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T> T waitFor(Supplier<T> value) {
        // The one-element array carries the value out of the lambda, which may only capture
        // effectively final locals.
        Object[] seen = new Object[1];
        await(() -> {
            frames();
            try {
                seen[0] = value.get();
            } catch (RuntimeException e) {
                seen[0] = null;
            }
            return seen[0] != null;
        });
        @SuppressWarnings("unchecked") T t = (T) seen[0];
        return t;
    }

    @Test
    public void homeTabShowsTheServersWordsAndRecommendTitle() {
        View home = home();
        VerticalTextview words = home.findViewById(R.id.search_text);
        // The search box cycles through the server's words, and the test waits until the first
        // keyword is the one shown. Row 2 must then carry the recommend title.
        await(() -> "赣南脐橙".equals(((TextView) words.getCurrentView()).getText().toString()));
        View recommend = row(home, 2);
        await(() -> "超值专区".equals(((TextView) recommend.findViewById(R.id.tv_recommend_title)).getText().toString()));
    }

    @Test
    public void carouselShowsItsItemsFollowsTheirColourAndOpensThem() {
        View home = home();
        View banner = row(home, 0).findViewById(R.id.banner);
        RecyclerView pages = pages(banner);
        // The carousel must show 2 items. Jumping to item 1 without a smooth scroll must recolour
        // the toolbar to that item's colour, 0xFF3C7BE4.
        await(() -> pages.getAdapter().getItemCount() == 2);
        ((ViewPager2) pages.getParent()).setCurrentItem(1, false);
        View toolbar = home.findViewById(R.id.main_toolbar);
        await(() -> {
            frames();
            return ((ColorDrawable) toolbar.getBackground()).getColor() == 0xFF3C7BE4;
        });
        // Tapping item 1 opens WebActivity with the item's title as the title extra.
        item(pages, 1).performClick();
        Intent intent = started();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("限时特价", intent.getStringExtra("title"));
    }

    @Test
    public void menuTapCountsTheClickAndOpensTheItem() {
        View home = home();
        // The menu grid sits in row 1 and may not exist until that row is inflated, hence waitFor;
        // the grid must hold 2 entries.
        RecyclerView grid = waitFor(() -> row(home, 1).findViewById(R.id.menu_recyclerview));
        await(() -> grid.getAdapter().getItemCount() == 2);
        View first = item(grid, 0);
        assertEquals("品牌专区", ((TextView) first.findViewById(R.id.tv_modelName)).getText().toString());
        first.performClick();
        assertEquals("品牌专区", started().getStringExtra("title"));
        // The tap must also be reported: the server's click count on the first diamond entry's
        // detail must reach 1.
        JsonObject detail = server.catalog.getAsJsonObject("carousel").getAsJsonArray("diamond").get(0).getAsJsonObject().getAsJsonObject("detail");
        await(() -> detail.has("clickTimes") && detail.get("clickTimes").getAsInt() == 1);
    }

    @Test
    public void recommendPagerShowsThreeGoodsAPageAndTheAdvert() {
        View row = row(home(), 2);
        RecyclerView pager = pages(row.findViewById(R.id.vp_commend));
        // The recommend pager holds 2 pages of 3 goods each. Tapping the first good opens the
        // detail screen with an id above 100.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        ((ViewPager2) pager.getParent()).setCurrentItem(0, false);
        RecyclerView goods = waitFor(() -> item(pager, 0).findViewById(R.id.recyclerView));
        await(() -> goods.getAdapter().getItemCount() == 3);
        item(goods, 0).performClick();
        Intent intent = started();
        assertEquals(GoodsInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getIntExtra("id", 0) > 100);
        View advert = row.findViewById(R.id.banner);
        // The advert banner in the same row shows the single advert and stays visible.
        await(() -> pages(advert).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, advert.getVisibility());

        // With the advert list emptied and home rebuilt, the banner must be hidden. The original
        // array is put back in finally.
        JsonObject flags = server.catalog.getAsJsonObject("flag");
        JsonArray adverts = flags.getAsJsonArray("advert");
        flags.add("advert", new JsonArray());
        try {
            View none = row(home(), 2).findViewById(R.id.banner);
            await(() -> none.getVisibility() == View.GONE);
        } finally {
            flags.add("advert", adverts);
        }
    }

    @Test
    public void feedTabsPageToTheEnd() {
        View feeds = row(home(), 3);
        TabLayout tabs = feeds.findViewById(R.id.main_feeds_tablayout);
        // The feed has 4 tabs, and the first tab's list starts with 11 rows.
        await(() -> tabs.getTabCount() == 4);
        assertEquals("精选", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_text)).getText().toString());
        RecyclerView pager = pages(feeds.findViewById(R.id.main_feeds_view_pager));
        RecyclerView like = (RecyclerView) waitFor(() -> ((ViewGroup) item(pager, 0)).getChildAt(0));
        await(() -> like.getAdapter().getItemCount() == 11);
        // Each scroll goes far past the end. The first ends at 13 rows and the second must still
        // give 13, so nothing more is added after the last page; row 12 is the end footer.
        for (int total : new int[]{13, 13}) {
            like.smoothScrollBy(0, 100000);
            await(() -> {
                frames();
                return like.getAdapter().getItemCount() == total;
            });
        }
        TextView footer = (TextView) item(like, 12);
        assertEquals("没有更多了", footer.getText().toString());

        // Selecting tab 1 builds that page, whose list must hold 5 rows.
        tabs.getTabAt(1).select();
        RecyclerView fruit = (RecyclerView) waitFor(() -> ((ViewGroup) item(pager, 1)).getChildAt(0));
        await(() -> fruit.getAdapter().getItemCount() == 5);
    }

    @Test
    public void feedTabAsksForEachPageOnceHoweverOftenItsEndIsReached() throws Exception {
        View feeds = row(home(), 3);
        TabLayout tabs = feeds.findViewById(R.id.main_feeds_tablayout);
        await(() -> tabs.getTabCount() == 4);
        RecyclerView pager = pages(feeds.findViewById(R.id.main_feeds_view_pager));
        RecyclerView like = (RecyclerView) waitFor(() -> ((ViewGroup) item(pager, 0)).getChildAt(0));
        await(() -> like.getAdapter().getItemCount() == 11);
        // Reads the server's hit count for the feed page request before the end is reached twice.
        // Once the list has grown to 13, exactly one more request must have been made. asked + 1
        // is boxed so that both sides of assertEquals are Integers.
        int asked = server.hits.get("index/v1/analogous");
        endReachedTwice(like);
        await(() -> like.getAdapter().getItemCount() == 13);
        frames();
        assertEquals(Integer.valueOf(asked + 1), server.hits.get("index/v1/analogous"));
    }

    @Test
    public void searchTabFooterLeavesLoadingWhenAPageArrives() {
        // moreGoods(10) is called before home is built. The second tab then loads 11 rows, and one
        // scroll to the end grows it to 15. Position 14, the last row, must then be GONE.
        moreGoods(10);
        View feeds = row(home(), 3);
        TabLayout tabs = feeds.findViewById(R.id.main_feeds_tablayout);
        await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(1).select();
        RecyclerView pager = pages(feeds.findViewById(R.id.main_feeds_view_pager));
        RecyclerView fruit = (RecyclerView) waitFor(() -> ((ViewGroup) item(pager, 1)).getChildAt(0));
        await(() -> fruit.getAdapter().getItemCount() == 11);
        fruit.smoothScrollBy(0, 100000);
        await(() -> {
            frames();
            return fruit.getAdapter().getItemCount() == 15;
        });
        fruit.scrollToPosition(14);
        assertEquals(View.GONE, item(fruit, 14).getVisibility());
    }

    @Test
    public void bottomBannerCountsDownAndHides() {
        JsonObject flags = server.catalog.getAsJsonObject("flag");
        JsonArray buttom = flags.getAsJsonArray("buttom");
        // Replaces the bottom banner list with a single entry whose countdown is 6000, then
        // rebuilds home. The banner shows its title and a time beginning 00:00:0, which is under
        // ten seconds, and it hides by itself once the countdown runs out.
        flags.add("buttom", JsonParser.parseString("[{\"detail\": {\"id\": 99, \"title\": \"限时秒杀\", \"image\": \"x\", \"countdown\": 6000}}]"));
        try {
            View home = home();
            View banner = home.findViewById(R.id.rl_buttom);
            await(() -> banner.getVisibility() == View.VISIBLE);
            assertEquals("限时秒杀", ((TextView) home.findViewById(R.id.tv_buttom_title)).getText().toString());
            assertTrue(((TextView) home.findViewById(R.id.tv_buttom_time)).getText().toString().startsWith("00:00:0"));
            await(() -> banner.getVisibility() == View.GONE);
        } finally {
            flags.add("buttom", buttom);
        }
        // With the original entries back, the banner shows again and the close button hides it at
        // once.
        View home = home();
        View banner = home.findViewById(R.id.rl_buttom);
        await(() -> banner.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.iv_buttom_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void searchBarOpensSearchAndMessageIsToCome() {
        View home = home();
        home.findViewById(R.id.main_search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        // The message button shows only a coming-soon toast.
        home.findViewById(R.id.main_message).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldHomePageShowsItsListsAndPagesLikes() {
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class).setup();
        GoodsDetailActivity activity = controller.get();
        frames();
        View page = activity.findViewById(R.id.scrollView);
        RecyclerView like = page.findViewById(R.id.rv_like);
        // Waits until all four lists are filled: banner 2, model 2, commend 3 and like 11.
        await(() -> pages(page.findViewById(R.id.banner)).getAdapter().getItemCount() == 2
                && ((RecyclerView) page.findViewById(R.id.rv_model)).getAdapter().getItemCount() == 2
                && ((RecyclerView) page.findViewById(R.id.rv_commend)).getAdapter().getItemCount() == 3
                && like.getAdapter().getItemCount() == 11);
        NestedScrollView scroll = (NestedScrollView) page;
        frames();
        // The child's height minus the viewport's height is the bottom scroll offset; for example,
        // 3000 and 800 give 2200. Reaching the bottom must load the like list's next page, taking
        // it from 11 to 13 rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        await(() -> like.getAdapter().getItemCount() == 13);

        // rebuilt by the system, as after a rotation: still one page
        activity = controller.recreate().get();
        // After recreation exactly one HomeFragment must exist, so the rebuilt activity does not
        // end up with a second one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }
}
