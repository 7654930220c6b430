/*
 * Order fragment on BaseFragment that only inflates fragment_order; it has no presenter and its
 * data hooks do nothing.
 */
package com.calvono.ordermodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseFragment;

import me.jessyan.art.mvp.IPresenter;

public class OrderFragment extends BaseFragment {
    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here would add it twice.
        return inflater.inflate(R.layout.fragment_order,container,false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
