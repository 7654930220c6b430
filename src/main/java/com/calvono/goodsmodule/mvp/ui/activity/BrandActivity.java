/*
 * Shows a tabbed brand screen: a TabLayout bound to a ViewPager whose six pages are separate
 * BrandFragment instances. findViewById caches the two views, and initData then builds parallel
 * title and fragment lists, hands them to an anonymous FragmentPagerAdapter and links the tabs to
 * the pager. The adapter reads both lists by the same page index, so they must stay the same
 * length.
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
import com.calvono.goodsmodule.mvp.ui.fragment.BrandFragment;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_brand;
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public void findViewById() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPage);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("品牌专区");
        // Tab labels, where index i labels page i. This list must hold as many entries as
        // mFragment, or getPageTitle throws IndexOutOfBoundsException for the extra positions.
        List<String> mTitle = new ArrayList<>();
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        mTitle.add("休闲零食");
        List<Fragment> mFragment = new ArrayList<>();
        mFragment.add(new BrandFragment());
        mFragment.add(new BrandFragment());
        mFragment.add(new BrandFragment());
        mFragment.add(new BrandFragment());
        mFragment.add(new BrandFragment());
        mFragment.add(new BrandFragment());
        // The pager only asks for positions 0 to getCount()-1, which is 0..5 here.
        // FragmentPagerAdapter reuses a fragment the fragment manager already holds instead of
        // calling getItem again, so each prebuilt instance is handed out at most once per
        // position.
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
        // Runs after setAdapter so the tabs are created from the adapter's pages, one tab per
        // page, each labeled by getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps two pages on each side of the current one alive. On page 0 of six, pages 0 to 2
        // stay created; on page 3, pages 1 to 5 do.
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
