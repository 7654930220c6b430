/*
 * Shows two tabbed pages of fragments under a restyled header. initData styles the header, gives
 * the ViewPager an IntegralPageAdapter and then binds the SlidingTabLayout to that pager, which
 * reads its tab labels from the adapter's getPageTitle.
 */
package com.calvono.usermodule.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvono.basemodule.BaseActivity;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.ui.fragment.ExchangeFragment;
import com.calvono.usermodule.mvp.ui.fragment.IntegralFragment;

public class IntegralActivity extends BaseActivity {

    public int initView(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_integral;
    }

    public int getTitleBarId() {
        return 0;
    }

    public void initData(@Nullable Bundle savedInstanceState) {
        RelativeLayout relativeLayout = findViewById(R.id.rl_header_layout);
        relativeLayout.setBackgroundColor(Color.parseColor("#FF5959"));

        ImageView imageView = findViewById(R.id.img_back);
        imageView.setImageResource(R.mipmap.back_white_icon);

        TextView title = findViewById(R.id.title);
        title.setText("我的积分");
        title.setTextColor(this.getResources().getColor(R.color.white));


        ViewPager viewPager = findViewById(R.id.viewpager);
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        // The adapter is set before setViewPager because the tab layout builds its tabs from the
        // pager's adapter and needs it to exist.
        viewPager.setAdapter(new IntegralPageAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Page count and titles both come from tabs, so the array length decides how many positions
     * getItem is asked for.
     */
    class IntegralPageAdapter extends FragmentPagerAdapter {

        private String[] tabs = new String[]{"积分记录", "兑换记录"};

        public IntegralPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {

            // Positions 0 and 1 use the fragments' getInstance factories; with two titles no other
            // position is requested, so the fresh IntegralFragment at the end is reached only if
            // tabs grows without a new branch here.
            if (i == 0) {
                return IntegralFragment.getInstance();
            } else if (i == 1) {
                return ExchangeFragment.getInstance();
            }
            return new IntegralFragment();
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }
}
