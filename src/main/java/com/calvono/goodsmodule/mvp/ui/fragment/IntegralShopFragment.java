/*
 * Shows a linear list of five placeholder HomeModelVo entries with empty strings, through
 * HomeGoodsAdapter with mode "2". A tap on any row opens GoodsInfoActivity. No presenter is
 * created.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseFragment;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.calvono.goodsmodule.mvp.ui.adapter.HomeGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public class IntegralShopFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching. view must be set here before findViewByid
        // reads the recyclerView from it.
        view = inflater.inflate(R.layout.fragment_integral_shop, container, false);
        return view;
    }

    @Override
    public void findViewByid() {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        List<HomeModelVo> list = new ArrayList<>();
        list.add(new HomeModelVo("", ""));
        list.add(new HomeModelVo("", ""));
        list.add(new HomeModelVo("", ""));
        list.add(new HomeModelVo("", ""));
        list.add(new HomeModelVo("", ""));
        // The "2" is passed to the adapter unchanged. Its handling is in HomeGoodsAdapter.
        HomeGoodsAdapter homeAdapter = new HomeGoodsAdapter(list, "2");

        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // No product id or other extra is put in the intent, so every row opens the same
                // screen.
                Intent intent= new Intent(getActivity(), GoodsInfoActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // Returning null means this fragment has no presenter. Nothing here may call one.
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
