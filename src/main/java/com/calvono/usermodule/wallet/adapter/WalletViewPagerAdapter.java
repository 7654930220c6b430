/*
 * Pager adapter over a fragment list with tab titles. instantiateItem records each page's tag and
 * first removes any fragment the FragmentManager already holds under that tag, so
 * super.instantiateItem builds a fresh one from getItem. destroyItem drops the tag again. The
 * update methods look fragments up by tag and call BaseFragment.update on them, so tagList has to
 * match the pages that are currently attached.
 */
package com.calvono.usermodule.wallet.adapter;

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

public class WalletViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private List<Fragment> mFragments;
    private List<String> tabs;
    /**
     * Tags of the pages currently instantiated, kept in step by the add in instantiateItem and the
     * remove in destroyItem.
     */
    private List<String> tagList = new ArrayList<>();

    public WalletViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] tabs) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragments = fragments;
        // Copied into its own list, so later writes to the caller's array do not change the
        // titles.
        this.tabs = new ArrayList<>(Arrays.asList(tabs));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        tagList.add(makeFragmentName(container.getId(), getItemId(position)));
        // The removal has to come before super.instantiateItem, which would otherwise find the old
        // fragment by tag and reattach it instead of calling getItem.
        removeFragment(container, position);
        return super.instantiateItem(container, position);
    }

    private void removeFragment(ViewGroup container, int index) {
        // Uses the position as the index; with the default getItemId this equals the id the
        // superclass uses.
        String tag = getFragmentTag(container.getId(), index);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);

        if (fragment == null)
            return;

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(fragment);
        // commitAllowingStateLoss does not throw after state has been saved, and
        // executePendingTransactions applies the removal at once, so the following superclass
        // lookup no longer sees the fragment.
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    private String getFragmentTag(int viewId, int index) {
        try {

            // Calls FragmentPagerAdapter's private makeFragmentName through reflection so the tag
            // is built exactly as the superclass builds it; invoke widens the int index to the
            // long parameter.
            Method method = FragmentPagerAdapter.class.getDeclaredMethod("makeFragmentName", int.class, long.class);
            method.setAccessible(true);
            return (String)method.invoke(this, viewId, index);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removes one matching entry, the one added by instantiateItem for the same position.
        tagList.remove(makeFragmentName(container.getId(), getItemId(position)));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    public void update(List<Fragment> fragments) {
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    public void update() {
        for (int i = 0; i < tagList.size(); i++) {
            BaseFragment fragment = (BaseFragment)mFragmentManager.findFragmentByTag(tagList.get(i));
            // The loop stops at the first tag with no fragment, so tags after it are not updated
            // in that call.
            if (fragment == null) {
                return;
            }
            fragment.update();
        }
    }

    public void updateSelectedItem(int position) {
        // The lookup uses the tag the fragment already carries, which exists only after the
        // fragment has been added.
        BaseFragment fragment = (BaseFragment)mFragmentManager.findFragmentByTag(getItem(position).getTag());
        if (fragment == null) {
            return;
        }
        fragment.update();
    }

    public void updateSelectedItem(int position, boolean emptyList) {
        BaseFragment fragment = (BaseFragment)mFragmentManager.findFragmentByTag(getItem(position).getTag());
        if (fragment == null) {
            return;
        }
        if (emptyList) {
            fragment.update();
        } else {
            fragment.update();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    /**
     * Same format the superclass uses for pager fragments; for example, viewId 7 and item 2 give
     * "android:switcher:7:2".
     */
    private static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }
}
