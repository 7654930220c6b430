/*
 * Activity that supplies activity_user as its layout and sets its title to the Chinese word for
 * user in initData. Unlike the address screens, getTitleBarId returns 0 rather than a view id.
 */
package com.calvono.usermodule;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;

public class UserActivity extends BaseActivity{

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("用户");

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
