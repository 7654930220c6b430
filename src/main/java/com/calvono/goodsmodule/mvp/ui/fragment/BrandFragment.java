/*
 * Shows two sections, each a three-column grid of three items built locally from empty strings,
 * with no presenter and no request. initView inflates the layout and keeps its root in view.
 * findViewByid takes the two section containers from that root, and initData then fills each
 * container's grid through initLayout.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseFragment;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.adapter.HomeGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public class BrandFragment extends BaseFragment {

    private View view;
    private LinearLayout ll_1;
    private LinearLayout ll_2;

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_brand, container, false);
        return  view;
    }

    @Override
    public void findViewByid() {
        // Reads from the root saved by initView, so initView has to have run first; otherwise view
        // is null here.
        ll_1=view.findViewById(R.id.ll_1);
        ll_2=view.findViewById(R.id.ll_2);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initLayout(ll_1,"");
        initLayout(ll_2,"");
    }

    /**
     * Looks up a RecyclerView by the same id inside the container it is given, so each section
     * needs its own child with that id. Three items in a three-span grid make exactly one full
     * row.
     */
    void initLayout(View view,String value){
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        List<HomeModelVo> list=new ArrayList<>();
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));

        HomeGoodsAdapter adapter=new HomeGoodsAdapter(list,"1");
        ArtUtils.configRecyclerView(recyclerView,new GridLayoutManager(getActivity(),3));
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        // With null returned this fragment has no presenter, and nothing in it calls mPresenter.
        return null;
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
