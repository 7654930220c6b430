/*
 * Shows one page of recommended goods as a three-column grid, the page being fixed when the
 * fragment is built. The position constructor stores a 1-based page in the arguments, initView
 * reads it back, and initData asks HomePresent for that page and sets up an empty adapter. The
 * reply comes to handleMessage, where what 2 carries a GoodsListResponseVo whose data replaces the
 * grid's items.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseFragment;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.present.HomePresent;
import com.calvono.goodsmodule.mvp.ui.adapter.CzzqAdapter;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 超值子区
 */
public class CzzqFragment extends BaseFragment<HomePresent> implements IView {
    private View view;
    /**
     * 1-based page that is requested; it stays 1 when the fragment is built without a position.
     */
    private int recommendPag=1;
    private int totalPage=0;

    private RecyclerView recyclerView;
    private CzzqAdapter goodsAdapter;

    public CzzqFragment() {
    }

    /**
     * Turns a 0-based position into a page: position 0 asks for page 1, and position 2 for page 3.
     */
    public CzzqFragment(int position) {
        this.recommendPag=position+1;
        // Kept in the arguments, so a page the system restores asks for its own page.
        Bundle arguments = new Bundle();
        arguments.putInt("recommendPag", recommendPag);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default of 1 matches the no-argument constructor, which sets no arguments.
        if (getArguments() != null)
            recommendPag = getArguments().getInt("recommendPag", 1);
        view= inflater.inflate(R.layout.fragment_czzq, container, false);
        recyclerView= view.findViewById(R.id.recyclerView);
        return  view;
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Message.obtain(this) names this fragment as the target of the reply that handleMessage
        // reads.
        mPresenter.homeRecommend(Message.obtain(this),recommendPag);

        ArtUtils.configRecyclerView(recyclerView,new GridLayoutManager(getActivity(),3));
        goodsAdapter=new CzzqAdapter(null);
        recyclerView.setAdapter(goodsAdapter);

    }

    @Nullable
    @Override
    public HomePresent obtainPresenter() {
        return new HomePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only what 2 is acted on. setNewData replaces the shown items rather than adding to them.
        switch (msg.what){
            case 2:
                GoodsListResponseVo responseVo=(GoodsListResponseVo)msg.obj;
                totalPage=responseVo.totalPage;
                goodsAdapter.setNewData(responseVo.data);
                break;
            default:
                break;
        }

    }

    @Override
    public void setData(@Nullable Object data) {

    }

}
