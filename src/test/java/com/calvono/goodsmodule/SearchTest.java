/*
 * Robolectric tests drive SearchActivity through its search box, its hot-word and history chip
 * layouts, its result list, and its empty view with a recommended-goods list. The helper open
 * builds the activity and waits until the hot-word layout shows "大米", so every test starts with
 * hot words loaded. The helper enter types a keyword and sends an Enter key-down to start a
 * search. The helper chip finds a clickable view in a flow layout whose only text is the keyword.
 * Lists are read through SortTest's static texts, name and scrollToEnd. Most checks are conditions
 * handed to await rather than immediate asserts, since lists fill after the action that asks for
 * them.
 */
package com.calvono.goodsmodule;

import static com.calvono.goodsmodule.SortTest.name;
import static com.calvono.goodsmodule.SortTest.scrollToEnd;
import static com.calvono.goodsmodule.SortTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.ShopTest;
import com.calvono.goodsmodule.mvp.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class SearchTest extends ShopTest {

    private SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waiting for a known hot word means the layout is filled before a test reads or clicks
        // its chips; a second open later in a test likewise gives a fresh screen whose history
        // shows what earlier searches stored.
        await(() -> texts(activity.findViewById(R.id.flowlayout_hot)).contains("大米"));
        return activity;
    }

    private static void enter(SearchActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(keyword);
        // Only ACTION_DOWN is dispatched, so the search must start on Enter's key-down. An empty
        // keyword is sent as well, which two tests use to get a list that pages from 11 to 13
        // rows.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static View chip(SearchActivity activity, int flowLayout, String keyword) {
        // Matches on the exact list of texts under a touchable view, so a view holding more than
        // the one keyword is skipped; the first match in getTouchables order wins, and no match
        // throws an AssertionError naming the keyword.
        for (View view : activity.findViewById(flowLayout).getTouchables()) if (texts(view).equals(List.of(keyword))) return view;
        throw new AssertionError("no chip " + keyword);
    }

    @Test
    public void hotWordsAndMyHistoryAreChipsAndAChipOrEnterSearches() throws Exception {
        // This number is not used by the other tests here, so its history starts empty, as the
        // GONE check below expects.
        login("13900000041");
        SearchActivity activity = open();
        assertTrue(texts(activity.findViewById(R.id.flowlayout_hot)).containsAll(List.of("苹果", "数据线")));
        assertEquals(View.GONE, activity.findViewById(R.id.flowlayout_history).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        enter(activity, "苹果");
        // name scrolls row 0 into view and reads its goods name; the two visibility asserts then
        // check that the result panel has replaced the history panel.
        await(() -> "烟台红富士苹果".equals(name(list, 0)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_goods_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_history).getVisibility());

        // One chip click must both fill the box with its word and search it. The first name and
        // the count of 2 together tell the new result set apart from the earlier 苹果 rows.
        chip(activity, R.id.flowlayout_hot, "大米").performClick();
        assertEquals("大米", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        await(() -> "五常大米".equals(name(list, 0)) && list.getAdapter().getItemCount() == 2);

        SearchActivity again = open();
        // History on a fresh screen lists newest first: 大米 was searched after 苹果.
        await(() -> texts(again.findViewById(R.id.flowlayout_history)).equals(List.of("大米", "苹果")));
    }

    @Test
    public void resultsPageToTheEndAndReSort() {
        SearchActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An empty keyword gives 11 rows after the first reply and 13 after one scroll to the end;
        // a second scroll only brings up the 没有更多了 text.
        enter(activity, "");
        await(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        await(() -> texts(list).contains("没有更多了"));

        // Each re-sort reloads from the first page, which is why the count falls back to 11 after
        // the price sort.
        activity.findViewById(R.id.tv_sales_volume).performClick();
        await(() -> "快充数据线".equals(name(list, 0)));
        activity.findViewById(R.id.rl_price).performClick();
        await(() -> "迷你榨汁杯".equals(name(list, 0)) && list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aNewKeywordAfterPagingStartsAtItsFirstPageAndDropsTheOldRowsAtOnce() {
        SearchActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        enter(activity, "");
        await(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 13);
        // The new keyword is sent while 13 old rows are on screen; the reply must start at its own
        // first page, leaving exactly 2 rows rather than old rows plus new.
        enter(activity, "苹果");
        // a drag before the reply meets no row that is gone
        list.scrollBy(0, -3000);
        list.scrollBy(0, 3000);
        await(() -> "烟台红富士苹果".equals(name(list, 0)));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void recommendedGoodsAskForEachPageOnceHoweverOftenTheBottomIsReached() {
        // With moreGoods(30) in place, the recommended list reaches 21 rows after its first reply
        // and 41 after its second.
        moreGoods(30);
        SearchActivity activity = open();
        enter(activity, "不存在的商品");
        NestedScrollView empty = activity.findViewById(R.id.rl_not_data);
        RecyclerView recommended = empty.findViewById(R.id.recyclerView);
        await(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 21);
        // Lets the main looper run queued work for 300 ms before any heights are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // bottom is the scroll offset at which the content's lower edge meets the viewport's:
        // content height minus viewport height.
        int bottom = empty.getChildAt(0).getMeasuredHeight() - empty.getMeasuredHeight();
        empty.scrollTo(0, bottom);
        // Reaching the bottom, leaving it by 10 px and reaching it again arrives at the bottom
        // twice. The recommendGood hit count of 2 (first page plus one more) shows the second
        // arrival asked for nothing new.
        empty.scrollTo(0, bottom - 10);
        empty.scrollTo(0, bottom);
        await(() -> recommended.getAdapter().getItemCount() >= 41);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After another 300 ms idle the count is still exactly 41, so no third page was loaded.
        assertEquals(41, recommended.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(2), server.hits.get("index/v1/recommendGood"));
    }

    @Test
    public void noResultShowsTheEmptyViewWithRecommendedGoods() {
        SearchActivity activity = open();
        enter(activity, "不存在的商品");
        View empty = activity.findViewById(R.id.rl_not_data);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_goods_list).getVisibility());
        // The recommended list is looked up inside rl_not_data because the result list uses the
        // same recyclerView id.
        RecyclerView recommended = empty.findViewById(R.id.recyclerView);
        await(() -> "快充数据线".equals(name(recommended, 0)));
    }

    @Test
    public void clearingTheBoxShowsHistoryAgainAndDeletingForgetsIt() throws Exception {
        login("13900000042");
        SearchActivity activity = open();
        enter(activity, "西兰花");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> "有机西兰花".equals(name(list, 0)));

        EditText box = activity.findViewById(R.id.et_search);
        long now = SystemClock.uptimeMillis();
        // A down/up pair 2 px from the box's right edge, at mid-height, taps its right end. The
        // asserts that follow expect that tap to empty the text and bring the history panel back
        // in place of results.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.getWidth() - 2, box.getHeight() / 2f, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 2, box.getHeight() / 2f, 0));
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_goods_list).getVisibility());
        await(() -> texts(activity.findViewById(R.id.flowlayout_history)).equals(List.of("西兰花")));

        activity.findViewById(R.id.iv_delete).performClick();
        await(() -> activity.findViewById(R.id.flowlayout_history).getVisibility() == View.GONE);
        // A freshly opened screen must also hide the history, so the deletion was stored and not
        // just hidden on this screen.
        assertEquals(View.GONE, open().findViewById(R.id.flowlayout_history).getVisibility());
    }
}
