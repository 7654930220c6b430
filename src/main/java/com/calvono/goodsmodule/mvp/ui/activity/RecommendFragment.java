/*
 * A fragment page that shows four recommend entries in a vertical list; tapping any entry opens
 * RecommendInfoActivity. initView inflates and keeps the root view, findViewByid finds the
 * RecyclerView inside it, and initData attaches the adapter and the click listener. No presenter
 * is created for it.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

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
import com.calvono.goodsmodule.mvp.ui.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public class RecommendFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * Root view kept from initView so findViewByid can search within it. It is null until initView
     * runs, so findViewByid must come after.
     */
    private View view;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // framework, not here.
        view = inflater.inflate(R.layout.fragment_recommend,container,false);
        return view;
    }

    @Override
    public void findViewByid() {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        List<HomeModelVo> list = new ArrayList<>();
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        RecommendAdapter adapter = new RecommendAdapter(list);
        ArtUtils.configRecyclerView(recyclerView,new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The listener is set after the adapter is attached, and it covers every row.
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // getActivity() supplies the intent's context and also starts the activity. The
                // tap's position and data are ignored.
                Intent intent = new Intent(getActivity(),RecommendInfoActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
