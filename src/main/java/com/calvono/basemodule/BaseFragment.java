package com.calvono.basemodule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IPresenter;

/**
 * 所有 Fragment 的基类：initView → findViewByid() → 创建 Presenter → initData()
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected P mPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewByid();
        mPresenter = obtainPresenter();
        initData(savedInstanceState);
    }

    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void findViewByid() {
    }

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public abstract void setData(@Nullable Object data);

    /** 重新加载（WalletViewPagerAdapter 调用） */
    public void update() {
    }

    @Nullable
    public P obtainPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        EventBusManager.getInstance().unregister(this);
    }
}
