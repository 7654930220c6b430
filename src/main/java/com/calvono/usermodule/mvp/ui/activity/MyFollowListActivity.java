/*
 * Shows the followed shops as a paged list with pull-to-refresh and scroll-to-load-more. initData
 * sends the first page request through the presenter and builds the RecyclerView. Its adapter is
 * wrapped by a LoadMoreWrapper that draws the footer state. handleMessage takes each page reply,
 * appends it to the shared list and decides whether more pages remain. pageNumber and
 * isLoadingMore are shared by the scroll listener, the reply handler and the two reset paths
 * (onRefresh and the MineEvent subscriber), and both reset paths clear the list and ask for page 1
 * again.
 */
package com.calvono.usermodule.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.event.MineEvent;
import com.calvono.basemodule.widget.EmptyLayout;
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.FollowListBean;
import com.calvono.usermodule.mvp.model.vo.FollowListRequestVo;
import com.calvono.usermodule.mvp.presenter.MinePresent;
import com.calvono.usermodule.mvp.ui.adapter.FollowListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的关注列表
 */
public class MyFollowListActivity extends BaseActivity<MinePresent> implements IView, SwipeRefreshLayout.OnRefreshListener{


    private RecyclerView mMyFollowListRv;
    private EmptyLayout mMyFollowListEmpty;
    private FollowListAdapter adapter;
    private LoadMoreWrapper wrapper;

    private SwipeRefreshLayout swipeLayout;

    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Page most recently requested, counted from 1. The scroll listener raises it before each
     * load-more call, and it is stepped back when a later page comes back null.
     */
    private int pageNumber = 1;
    /**
     * True while the last reply said more pages remain, that is, pageNumber is below totalPage. It
     * starts false, so reaching the end before any reply shows the end footer instead of
     * requesting.
     */
    private boolean isLoadingMore = false;

    /**
     * Backing data for the adapter, which is built over this same list. Replies append to it and
     * refreshes clear it in place, each followed by notifying the wrapper rather than the inner
     * adapter.
     */
    private List<FollowListBean> list = new ArrayList<>();

    @Override
    public int getTitleBarId() {
        return R.id.my_follow_list_toolbar;
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_follow_list;
    }

    @Override
    public void findViewById() {
        mMyFollowListRv = findViewById(R.id.my_follow_list_rv);
        mMyFollowListEmpty = findViewById(R.id.my_follow_empty);
        swipeLayout = findViewById(R.id.swipe_layout);
        mMyFollowListEmpty.bindView(mMyFollowListRv);
        super.findViewById();
    }

    private void initSwip() {
        // The spinner scales in, starting 40 px above the top and resting 150 px down when pulled.
        swipeLayout.setProgressViewOffset(true,-40,150);
        swipeLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getFollowList(pageNumber, DEFAULT_PAGE_SIZE);
        ArtUtils.configRecyclerView(mMyFollowListRv, new LinearLayoutManager(mContext));
        adapter = new FollowListAdapter(R.layout.item_follow_list_layout, list);
        wrapper = new LoadMoreWrapper(adapter);
        mMyFollowListRv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 上一页还在加载时不再请求
                if (wrapper.getLoadState() == wrapper.LOADING)
                    return;
                // When this is false, the last reply reached totalPage, so only the end footer is
                // shown and no request goes out.
                if (isLoadingMore) {
                    pageNumber++;
                    // 加载中
                    wrapper.setLoadState(wrapper.LOADING);
                    getFollowList(pageNumber, DEFAULT_PAGE_SIZE);
                } else {
                    // 已全部加载
                    wrapper.setLoadState(wrapper.LOADING_END);
                }
            }
        });
        mMyFollowListRv.setAdapter(wrapper);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the inner adapter, so it indexes its data directly. The
                // row's shop id is passed to the shop route as the string extra "shopId".
                FollowListBean followListBean = MyFollowListActivity.this.adapter.getData().get(position);
                if(view.getId() == R.id.item_follow_list_into_btn){
                    ARouter.getInstance().build("/goods/ShopActivity")
                            .withString("shopId", String.valueOf(followListBean.getShopId()))
                            .navigation();
                }
            }
        });
        initSwip();
    }

    private void getFollowList(int pageNumber, int pageSize){
       Map<String,String> map = new HashMap<>();
        map.put("pageNumber",String.valueOf(pageNumber));
        map.put("pageSize",String.valueOf(pageSize));
        mPresenter.getFollowList(Message.obtain(this),map);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                // The follow-list reply arrives under what 1. The refresh spinner is stopped
                // first, so it also ends on null and empty replies.
                swipeLayout.setRefreshing(false);
                if(message.obj == null){
                    // 后面的页为空时保留已加载的列表，下次再请求这一页
                    if (pageNumber > 1) {
                        // Example: if page 2 comes back null, pageNumber returns to 1 and the
                        // footer leaves its loading state, so the next scroll to the end asks for
                        // page 2 again.
                        pageNumber--;
                        wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                        return;
                    }
                    // A null first page means there is nothing to show, so the empty view replaces
                    // the list.
                    showEmpty();
                    return;
                }
               FollowListRequestVo followListRequestVo = (FollowListRequestVo) message.obj;
               // A totalSize of 0 means there are no follows at all, and it is handled like a null
               // first page.
               if (followListRequestVo.totalSize == 0) {
                    showEmpty();
                    return;
                }
                // Only the first page switches the empty layout back to the list; for later pages
                // the list is already showing.
                if (pageNumber == 1) {
                    mMyFollowListEmpty.showSuccess();
                }
                // Example: with totalPage 3, pages 1 and 2 leave isLoadingMore true, while page 3
                // sets it false, so the next scroll to the end shows LOADING_END.
                if (pageNumber >= followListRequestVo.totalPage) {
                    isLoadingMore = false;
                } else {
                    isLoadingMore = true;
                }
                list.addAll(followListRequestVo.getData());
                // 加载完成
                wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                // The whole wrapper is notified because the footer state and the appended rows
                // change together.
                wrapper.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 空页面
     */
    private void showEmpty(){
        ImageView tvNoDateIv = mMyFollowListEmpty.findViewById(R.id.tvEmptyIv);
        // Resizes the empty-state image to the dp_86 by dp_135 dimensions before the empty message
        // is shown.
        tvNoDateIv.setLayoutParams(new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_86), (int) getResources().getDimension(R.dimen.dp_135)));
        mMyFollowListEmpty.showEmpty("您还没有关注店铺", R.mipmap.not_data);
    }

    @Nullable
    @Override
    public MinePresent obtainPresenter() {
        return new MinePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 响应eventbus
     * 关注后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followRefresh(MineEvent event) {
        // Only a MineEvent whose getMineNumChange is 1 reloads, restarting from page 1 exactly as
        // onRefresh does.
        if (event != null) {
            if(event.getMineNumChange() == 1){
                list.clear();
                wrapper.notifyDataSetChanged();
                pageNumber = 1;
                getFollowList(pageNumber, DEFAULT_PAGE_SIZE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and notified before the page 1 request, so the new first page is not
        // appended after old rows.
        list.clear();
        wrapper.notifyDataSetChanged();
        pageNumber = 1;
        getFollowList(pageNumber, DEFAULT_PAGE_SIZE);
    }
}
