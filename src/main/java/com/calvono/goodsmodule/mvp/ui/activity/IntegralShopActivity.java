/*
 * Builds a shop screen from three parts that initData sets up in order: a three-column recommend
 * grid, an image banner, and a tabbed ViewPager of six IntegralShopFragment pages. findViewById
 * caches all four views before initData uses them. Grid item taps go through the HomePresent
 * created by obtainPresenter, while the banner, tab and "more" listeners are attached with empty
 * bodies. The tab pager pairs a title list and a fragment list that are read by the same page
 * index.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.utils.ViewUtils;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.present.HomePresent;
import com.calvono.goodsmodule.mvp.ui.adapter.HomeGoodsAdapter;
import com.calvono.goodsmodule.mvp.ui.fragment.IntegralShopFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.utils.ArtUtils;

public class IntegralShopActivity extends BaseActivity<HomePresent> {
    private LinearLayout ll_recom;
    private Banner banner;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integral_shop;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        ll_recom = findViewById(R.id.layout_recom);
        banner = findViewById(R.id.banner);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPage);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("积分商城");
        initRecommendLayout(ll_recom,"推荐",1);
        initBanner();
        initTabs();
    }

    void initTabs(){
        // Index i of mTitle labels page i of mFragment. Both hold six entries, and unequal sizes
        // would make getPageTitle throw IndexOutOfBoundsException.
        List<String> mTitle = new ArrayList<>();
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        List<Fragment> mFragment = new ArrayList<>();
        mFragment.add(new IntegralShopFragment());
        mFragment.add(new IntegralShopFragment());
        mFragment.add(new IntegralShopFragment());
        mFragment.add(new IntegralShopFragment());
        mFragment.add(new IntegralShopFragment());
        mFragment.add(new IntegralShopFragment());
        // getItem returns the prebuilt fragment at the position. The adapter calls it only for a
        // page whose fragment the manager does not already hold.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        ViewUtils.setTabLayoutSelect(this, mTabLayout);
        // Called after setAdapter so one tab is created per adapter page, each labeled from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps up to two pages on each side of the current one. On the page at index 3 of six,
        // pages 1 to 5 stay created.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    void initBanner(){
        // The banner shows one slide per entry, four here. The list is passed to
        // ViewUtils.initBanner together with the click listener.
        List<String> list = new ArrayList<>();
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg");
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic259ohaj30ci08c74r.jpg");
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2b16zuj30ci08cwf4.jpg");
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2e7vsaj30ci08cglz.jpg");
        ViewUtils.initBanner(banner,list, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    /**
     * Binds the recommend section inside the given view: it sets the title, attaches the "more"
     * click listener, and shows three entries in a GridLayoutManager with span 3, so they fill
     * exactly one row.
     */
    void initRecommendLayout(View view, String title, int viewType){
        RecyclerView recyclerView = view.findViewById(R.id.rv_goods);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_more = view.findViewById(R.id.tv_more);
        tv_title.setText(title);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        List<HomeModelVo> list = new ArrayList<>();
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        // The adapter gets the local three-entry list.
        HomeGoodsAdapter adapter = new HomeGoodsAdapter(list, "1");
        ArtUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // mPresenter is the HomePresent returned by obtainPresenter. The tap's position
                // and data are not passed on.
                mPresenter.intentGoodsInfo(IntegralShopActivity.this);
            }
        });
    }

    @Nullable
    @Override
    public HomePresent obtainPresenter() {
        return new HomePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

}
