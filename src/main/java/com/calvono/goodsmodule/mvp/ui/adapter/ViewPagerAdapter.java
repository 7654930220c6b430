/*
 * Pages fragments for a ViewPager2 whose fragments belong to the given FragmentActivity; it
 * reports zero pages.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPagerAdapter extends FragmentStateAdapter {


    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return null;
    }

    /**
     * With a count of 0 the pager builds no pages, so createFragment is not called.
     */
    @Override
    public int getItemCount() {
        return 0;
    }
}
