/*
 * Inflates the goods-sort layout and does nothing else: initData is empty, obtainPresenter returns
 * null so there is no presenter, and setData ignores what it is given.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseFragment;
import com.calvono.goodsmodule.R;

import me.jessyan.art.mvp.IPresenter;

public class GoodsSortFragment extends BaseFragment {

    private View view;
    private TextView mTitle;
    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_goods_sort, container, false);
        return  view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Null here means the fragment runs with no presenter and sends no requests.
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
