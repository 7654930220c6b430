/*
 * Shows one category page: a banner image above a three-column grid of that category's children.
 * initView restores parentId and url from the arguments, and findViewByid binds the views and
 * loads the banner. initData asks the presenter for the children of parentId, handleMessage fills
 * the grid, and tapping a cell opens SortInfoActivity for that child.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;
import com.calvono.goodsmodule.mvp.present.HomePresent;
import com.calvono.goodsmodule.mvp.ui.activity.SortInfoActivity;
import com.calvono.goodsmodule.mvp.ui.adapter.SortGoodsAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SortItemFragment extends BaseFragment<HomePresent> implements IView, OnBannerListener {
    /**
     * Category id as a String, sent as the parent id in initData.
     */
    private String parentId;
    /**
     * Banner image address; SortFragment fills it from the category's colorPicUrl.
     */
    private String url;
    private View view;
    private ImageView banner;
    private RecyclerView recyclerView;

    /**
     * Used when the framework recreates the page; the fields then come only from the arguments.
     */
    public SortItemFragment() {
    }

    public SortItemFragment(String parentId, String url) {
        this.parentId = parentId;
        this.url = url;
        // Kept in the arguments, so a page the system restores loads its own category.
        Bundle arguments = new Bundle();
        arguments.putString("parentId", parentId);
        arguments.putString("url", url);
        setArguments(arguments);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the values back, so a recreated page still loads its own category and banner.
        if (getArguments() != null) {
            parentId = getArguments().getString("parentId");
            url = getArguments().getString("url");
        }
        view = inflater.inflate(R.layout.fragment_sort_item, container, false);
        return view;
    }

    @Override
    public void findViewByid() {
        banner = view.findViewById(R.id.banner);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The banner loads once here, not on each reply.
        GlideUtils.GlideRadius(getActivity(), url, banner);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // what = 1 matches the single case in handleMessage.
        Message message = Message.obtain(this);
        message.what = 1;
        mPresenter.sortList(message, parentId);
    }

    /**
     * Builds a new adapter and a three-column grid from each reply. recyclerView must already be
     * found by findViewByid.
     */
    void initRecyclerView(List<SortResponseVo> list) {
        SortGoodsAdapter sortGoodsAdapter = new SortGoodsAdapter(list);
        ArtUtils.configRecyclerView(recyclerView, new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(sortGoodsAdapter);
        sortGoodsAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // The clicked item is cast to SortResponseVo without a check.
                SortResponseVo sortResponseVo = (SortResponseVo) data;
                Bundle bundle = new Bundle();
                // The id goes in as a String under "id", and the name under "name", for
                // SortInfoActivity.startMe.
                bundle.putString("id", sortResponseVo.id + "");
                bundle.putString("name", sortResponseVo.name);
                SortInfoActivity.startMe(getActivity(), bundle);
            }
        });
    }

    @Nullable
    @Override
    public HomePresent obtainPresenter() {
        return new HomePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                // obj is cast to the child list without a check.
                initRecyclerView((List<SortResponseVo>) message.obj);
                break;
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Banner clicks do nothing.
     */
    @Override
    public void OnBannerClick(int position) {

    }
}
