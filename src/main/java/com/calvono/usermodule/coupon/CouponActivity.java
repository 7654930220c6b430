/*
 * Shows coupons in two pager tabs. Each tab is an EnableFragment that learns from its arguments
 * which group to load. initData attaches a pager adapter to the ViewPager and then links the
 * SlidingTabLayout to that pager, which takes its tab labels from getPageTitle.
 */
package com.calvono.usermodule.coupon;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvono.basemodule.BaseActivity;
import com.calvono.usermodule.R;
import com.calvono.usermodule.coupon.fragment.EnableFragment;

public class CouponActivity extends BaseActivity {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_coupon;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewPager viewpager = findViewById(R.id.viewpager);
        SlidingTabLayout tablayout = findViewById(R.id.tablayout);
        // The activity's fragment manager owns the pager's fragments.
        viewpager.setAdapter(new CouponPageAdapter(getSupportFragmentManager()));
        tablayout.setViewPager(viewpager);
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }


    class CouponPageAdapter extends FragmentPagerAdapter{
        /**
         * Both the tab count and the tab titles come from this array. Index 0 is the first tab and
         * index 1 the second, and getItem has a branch for each.
         */
        private String[] tabs={"未使用","不可用"};
        public CouponPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 passes isEnable true and position 1 passes false; the fragment reads this
            // flag in onCreate.
            if(position==0){
                EnableFragment enableFragment = new EnableFragment();
                Bundle bundle=new Bundle();
                bundle.putBoolean("isEnable",true);
                enableFragment.setArguments(bundle);
                return enableFragment;
            }
            if(position==1){
                EnableFragment enableFragment = new EnableFragment();
                Bundle bundle=new Bundle();
                bundle.putBoolean("isEnable",false);
                enableFragment.setArguments(bundle);
                return enableFragment;
            }
            // This is reached only for positions other than 0 and 1, which getCount never produces
            // while tabs holds two titles.
            return null;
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
