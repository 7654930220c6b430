/*
 * Runs each page through a fixed set-up order: register with the EventBus, obtain the presenter,
 * set the layout, wire the title bar, find views, then load data. onDestroy undoes the
 * registration and destroys the presenter. Subclasses give the layout id, the title-bar id and the
 * data loading, and may override findViewById and obtainPresenter.
 */
package com.calvono.basemodule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IPresenter;

/**
 * 所有页面的基类：布局 → 标题栏 → findViewById() → 创建 Presenter → initData()
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements OnTitleBarListener {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected P mPresenter;
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy. The two calls must stay paired.
        EventBusManager.getInstance().register(this);
        mContext = this;
        // The presenter is obtained before setContentView, so obtainPresenter must not look up
        // views.
        mPresenter = obtainPresenter();
        int layoutId = initView(savedInstanceState);
        // A layout id of 0 skips setContentView and leaves the content view unset.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // The title bar is wired only for ids above 0. The view with that id must be a TitleBar,
        // because it is assigned to one.
        if (getTitleBarId() > 0) {
            mTitleBar = findViewById(getTitleBarId());
            mTitleBar.setOnTitleBarListener(this);
        }
        // Views are found before initData, so initData can use them.
        findViewById();
        initData(savedInstanceState);
    }

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public abstract int getTitleBarId();

    public void findViewById() {
    }

    @Nullable
    public P obtainPresenter() {
        return null;
    }

    /**
     * Also updates the TitleBar when one was wired, so the system title and the bar stay the same.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * The title bar's left button closes the page.
     */
    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a presenter that obtainPresenter actually returned is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        EventBusManager.getInstance().unregister(this);
    }
}
