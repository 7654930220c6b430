/*
 * Full-screen, portrait-only image viewer that pages through a list of image paths, starting at a
 * given index. startMe puts the list and start index into the intent. initView reads them back and
 * returns the layout, and initData then builds the pager. Each path gets its own
 * PhotoViewFragment, and two labels show the current page number and the total, for example "3"
 * and "/5".
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.R;
import com.calvono.basemodule.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    private ViewPager mViewPager;
    private ArrayList<String> pathList;
    private int position;
    private TextView tv_num,tv_position;

    /**
     * The extra keys "position" and "list" must match the ones read in initView.
     */
    public static void startMe(Context context, ArrayList<String> list , int position) {
        Intent intent = new Intent(context,PhotoViewActivity.class);
        intent.putExtra("position",position);
        intent.putStringArrayListExtra("list", list);
        context.startActivity(intent);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        tv_num = findViewById(R.id.tv_num);
        tv_position = findViewById(R.id.tv_position);
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Setting the start page does not notify the listener added below, so the label for the
        // first page is set by hand here.
        mViewPager.setCurrentItem(position);
        // Pages are counted from zero but shown from one: position 2 shows "3".
        tv_position.setText((position+1)+"");

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_position.setText((position+1)+"");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The window flags and orientation are set here, before the layout is returned, so they
        // are in place before the content is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pathList = this.getIntent().getStringArrayListExtra("list");
        // -1 is used when the intent has no position.
        position = getIntent().getIntExtra("position", -1);
        return R.layout.activity_photoview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(PhotoViewActivity.this, false);
        initViewPager();
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    class MyAdapter extends FragmentPagerAdapter {
        /**
         * One fragment per path is created up front in the constructor, so pathList must already
         * hold the intent's list, which initView sets before initData runs.
         */
        private List<PhotoViewFragment> mFragments = new ArrayList<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
            for (String path : pathList) {
                mFragments.add(new PhotoViewFragment(path));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The total label is refreshed whenever the pager asks for the count. Five paths show
            // "/5".
            tv_num.setText("/"+mFragments.size());
            return mFragments.size();
        }
    }
}
