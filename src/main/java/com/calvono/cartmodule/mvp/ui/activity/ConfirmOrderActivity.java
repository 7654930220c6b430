/*
 * Order confirmation screen declared as an IView. handleMessage, showMessage and initData have
 * empty bodies, and initView returns 0 as its layout value. The title bar is looked up by
 * R.id.title.
 */
package com.calvono.cartmodule.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.cartmodule.R;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * Silences lint warnings about concatenated text in setText calls anywhere in this class.
 */
@SuppressLint("SetTextI18n")
public class ConfirmOrderActivity extends BaseActivity implements IView {

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
