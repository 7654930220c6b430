package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calvono.basemodule.BaseActivity;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.ui.fragment.HomeFragment;

public class GoodsDetailActivity extends BaseActivity {
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_goods_detail;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Adds a new HomeFragment into R.id.framelayout on the first start; a recreated activity
        // gets it back from the saved state. commit() only schedules the add; it does not run at
        // once.
        if (savedInstanceState != null)
            return;
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        HomeFragment newFragment = new HomeFragment();
        transaction.add(R.id.framelayout, newFragment).commit();
    }
}
