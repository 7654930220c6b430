/*
 * Routed order list screen with five tabs, each an AllOriderFragment built with a status code,
 * paged by a ViewPager linked to a TabLayout. initData builds the tabs and then jumps to the page
 * index passed as the "position" extra. An UpdateOrderEvent with a non-empty flag refreshes only
 * the page currently shown, and finishing posts a MineEvent with mine num change 2 before the
 * activity closes.
 */
package com.calvono.ordermodule.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.event.MineEvent;
import com.calvono.basemodule.event.UpdateOrderEvent;
import com.calvono.basemodule.utils.Check;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.adapter.OrderViewPagerAdapter;
import com.calvono.ordermodule.fragment.AllOriderFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/AllordersActivity")
public class AllordersActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tablayout;
    private OrderViewPagerAdapter adapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_allorders;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ititTab();
       // ititTab must run first, since the pager has no adapter before it. position is a page
       // index matching the titles order, defaulting to 0 (全部); for example 2 opens the third tab,
       // 待发货.
       int current = getIntent().getIntExtra("position",0);
        viewPager.setCurrentItem(current);
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public void findViewById() {
        viewPager =  findViewById(R.id.viewpager);
        tablayout = findViewById(R.id.tablayout);
    }

    private void ititTab(){
        // Titles and fragments are matched by index: "-1" goes with 全部, "0" with 待付款, "1" with
        // 待发货, "2" with 待收货 and "4" with 已完成, so a tab change must edit both lists together.
        String[] titles={"全部","待付款","待发货","待收货","已完成"};

        List<Fragment> fragments=new ArrayList<>();

        fragments.add(new AllOriderFragment("-1"));
        fragments.add(new AllOriderFragment("0"));
        fragments.add(new AllOriderFragment("1"));
        fragments.add(new AllOriderFragment("2"));
        fragments.add(new AllOriderFragment("4"));

        adapter=new OrderViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来进行联动
        // With five pages, a limit of 4 keeps every page loaded whichever page is current.
        viewPager.setOffscreenPageLimit(4);//这里设置加载更多页面的数量
        tablayout.setTabIndicatorFullWidth(false);


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Runs on the main thread. Events with an empty flag are ignored; the cast holds because
     * ititTab fills every page with an AllOriderFragment, and only the current page is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderList(UpdateOrderEvent event){
        if (!Check.isEmpty(event.getFlag())){
            if (adapter!=null){
                AllOriderFragment fragment = (AllOriderFragment) adapter.getItem(viewPager.getCurrentItem());
                fragment.update();
            }
        }
    }

    @Override
    public void finish() {
        // The event is posted before super.finish(), so it goes out while this activity is still
        // open.
        EventBus.getDefault().post(new MineEvent().setMineNumChange(2));
        super.finish();
    }
}
