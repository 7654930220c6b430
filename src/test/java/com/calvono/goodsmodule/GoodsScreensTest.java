/*
 * Checks the simpler goods screens one at a time. Each test builds an activity or hosts a
 * fragment, reads its title, counts the rows its list adapter reports, and sometimes taps the
 * first row to see which activity was asked to start. The two static helpers serve every test:
 * rows waits once and then reads an adapter count, and started takes the next queued start
 * request.
 */
package com.calvono.goodsmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvono.ShopTest;
import com.calvono.goodsmodule.mvp.ui.activity.BrandActivity;
import com.calvono.goodsmodule.mvp.ui.activity.CommentActivity;
import com.calvono.goodsmodule.mvp.ui.activity.FpActivity;
import com.calvono.goodsmodule.mvp.ui.activity.GoddsListActivity;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.goodsmodule.mvp.ui.activity.RecommendActivity;
import com.calvono.goodsmodule.mvp.ui.activity.RecommendInfoActivity;
import com.calvono.goodsmodule.mvp.ui.activity.WebViewActivity;
import com.calvono.goodsmodule.mvp.ui.fragment.MessageFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** the placeholder screens: their titles and blank rows */
public class GoodsScreensTest extends ShopTest {

    /**
     * Gives await an always-true condition before counting, then reads the item count from the
     * adapter of the RecyclerView with that id under root. root may be the list itself, because
     * View.findViewById also matches the view's own id.
     */
    private static int rows(View root, int id) {
        await(() -> true);
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next start
     * request only once.
     */
    private static String started() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void brandZoneHasSixTabs() {
        Activity a = Robolectric.buildActivity(BrandActivity.class).setup().get();
        assertEquals("品牌专区", a.getTitle().toString());
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("休闲零食", tabs.getTabAt(0).getText().toString());
        View page = ((ViewPager) a.findViewById(R.id.viewPage)).getChildAt(0);
        // The brand tabs' first page holds its list inside ll_1, and that list must show 3 rows.
        assertEquals(3, rows(page.findViewById(R.id.ll_1), R.id.recyclerView));
    }

    @Test
    public void principalRecommendRowsOpenTheDetail() {
        Activity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertEquals("校长推荐", a.getTitle().toString());
        RecyclerView list = ((ViewPager) a.findViewById(R.id.viewPage)).getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(4, rows(list, R.id.recyclerView));
        // Tapping the first recommend row must start RecommendInfoActivity.
        list.getChildAt(0).performClick();
        assertEquals(RecommendInfoActivity.class.getName(), started());
    }

    @Test
    public void povertyReliefListsFiveGoods() {
        Activity a = Robolectric.buildActivity(FpActivity.class).setup().get();
        assertEquals("扶贫专区", a.getTitle().toString());
        assertEquals("推荐", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_goods_list2);
        assertEquals(5, rows(list, R.id.rv_goods_list2));
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The first relief row opens the detail screen. When that screen is built from the same
        // intent, it must end with the product-missing toast.
        Robolectric.buildActivity(GoodsInfoActivity.class, intent).setup();
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void enterprisePurchaseLoadsItsPage() {
        Activity a = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("企业购", a.getTitle().toString());
        // Asserts the exact URL the page loads into its WebView.
        assertEquals("http://wwww.baidu.com", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void commentsAndGoodsListShowTheirRows() {
        Activity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        assertEquals("评论", comments.getTitle().toString());
        // The comment list is found from the window's decor view. The goods list takes its title
        // from the titleName extra and must show 8 rows.
        assertEquals(7, rows(comments.getWindow().getDecorView(), R.id.recyclerView));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoddsListActivity.class).putExtra("titleName", "热销");
        Activity goods = Robolectric.buildActivity(GoddsListActivity.class, intent).setup().get();
        assertEquals("热销", goods.getTitle().toString());
        assertEquals(8, rows(goods.getWindow().getDecorView(), R.id.recyclerView));
    }

    @Test
    public void messageTabShowsItsTitleAndRows() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        // commitNow attaches the fragment synchronously, so its view exists when the next line
        // reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("消息", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(5, rows(fragment.getView(), R.id.recyclerView));
    }
}
