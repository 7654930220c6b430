/*
 * Feeds a ViewPager with a caller-supplied list of page fragments and a fixed list of titles, and
 * lets the host refresh pages through their BaseFragment.update(). Each time a page is
 * instantiated, any fragment already registered under that page's pager tag is removed first. The
 * superclass then cannot reuse it and takes the fragment at that position from the current list
 * instead, which is what lets update(List) swap pages. tagList holds the tags of pages between
 * instantiateItem and destroyItem, and update() walks it.
 */
package com.calvono.ordermodule.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.calvono.basemodule.BaseFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragments;
    private List<String> tabs;


    public OrderViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragmentManager = fm;
        mFragments = fragments;
        // Titles are copied into a new list here and update(List) never changes them, so
        // getPageTitle expects one title for each page position.
        this.tabs = new ArrayList<>(Arrays.asList(titles));
    }

    /**
     * Gets one entry per instantiateItem call, and destroyItem removes one matching entry.
     */
    private List<String> tagList = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // tagList 保存所有的有tag的fragment
        tagList.add(makeFragmentName(container.getId(), getItemId(position)));
        // Removal has to run before super.instantiateItem, so that the superclass finds no
        // fragment under the tag and calls getItem for this position.
        removeFragment(container, position);
        return super.instantiateItem(container, position);
    }

    // 把fragment 从manager 中移除
    private void removeFragment(ViewGroup container, int position) {
        String fragmentTag = getFragmentTag(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        // Executing at once makes the removal take effect before the superclass looks the same tag
        // up in this call.
        mFragmentManager.executePendingTransactions();
    }

    private String getFragmentTag(int viewId, int index) {
        try {// 对应"android:switcher:" + id + ":" + index;
            Method m = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class, long.class);
            m.setAccessible(true);
            // Calls the superclass's own private tag builder reflectively, so the lookup uses
            // exactly the tag pages are added under; on any exception the trace is printed and the
            // method falls through to the return below.
            return (String) m.invoke(this, viewId, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // 在父类的destroyItem执行之后再将其从缓存中移除
        tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    public void update(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    public void update() {
        for (int i = 0; i < tagList.size(); i++) {
            BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(tagList.get(i));
            // The loop stops at the first tag with no fragment, so pages after it in tagList are
            // not refreshed; each found fragment must be a BaseFragment or the cast throws.
            if (fragment == null) return;
            fragment.update();
        }
    }

    /**
     * position is the pager position: its page is looked up under the tag it was added with, and
     * nothing is refreshed while that page is not added.
     */
    public void updateSelectedItem(int position) {
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(getItem(position).getTag());
        if (fragment == null) return;

        fragment.update();
    }

    public void updateSelectedItem(int position, boolean b) {
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(getItem(position).getTag());
        if (fragment == null) return;

        if (b) {
            fragment.update();
        } else {
            fragment.update();
        }
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

}
