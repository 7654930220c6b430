/*
 * Shows a tabbed recommend screen: six RecommendFragment pages in a ViewPager, each labeled by the
 * matching entry of a title list and linked to a TabLayout. findViewById caches the tab layout and
 * pager, and initData builds the two lists, sets an anonymous FragmentPagerAdapter over them and
 * binds the tabs to it.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.utils.ViewUtils;
import com.calvono.goodsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity{

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_recommend;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPage);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("校长推荐");
        // Must stay the same length as mFragment, because getPageTitle indexes this list with the
        // page position, 0 to 5 here.
        List<String> mTitle = new ArrayList<>();
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        List<Fragment> mFragment = new ArrayList<>();
        mFragment.add(new RecommendFragment());
        mFragment.add(new RecommendFragment());
        mFragment.add(new RecommendFragment());
        mFragment.add(new RecommendFragment());
        mFragment.add(new RecommendFragment());
        mFragment.add(new RecommendFragment());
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
                // A position outside 0..5 would throw IndexOutOfBoundsException, but the pager
                // only asks within getCount().
                return mTitle.get(position);
            }
        });
        ViewUtils.setTabLayoutSelect(this, mTabLayout);
        // Needs the adapter set first so the tabs mirror its six pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
        // Two neighbors on each side are kept. On the last of six pages, pages 3 and 4 stay alive
        // besides it.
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
}
