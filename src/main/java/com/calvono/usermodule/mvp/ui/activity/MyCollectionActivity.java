/*
 * Lists the user's collected products page by page and lets each be removed or opened. Requests go
 * through MinePresent and come back in handleMessage: what 1 carries a CollectionListRequestVo
 * page that is appended to list, and what 2 carries the cancel result, which reloads from page 1.
 * pageNumber, isLoadingMore and the LoadMoreWrapper state are shared between the scroll listener,
 * pull-to-refresh and handleMessage.
 */
package com.calvono.usermodule.mvp.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.dialog.MessageDialog;
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.CollectionListBean;
import com.calvono.usermodule.mvp.model.vo.CollectionListRequestVo;
import com.calvono.usermodule.mvp.presenter.MinePresent;
import com.calvono.usermodule.mvp.ui.adapter.MyCollectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * des:我的收藏
 */
public class MyCollectionActivity extends BaseActivity<MinePresent> implements IView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page size sent with every list request; the reply's totalPage is compared with pageNumber to
     * decide whether more pages remain.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * 1-based index of the last requested page; it is rolled back by one when a later page comes
     * back empty.
     */
    private int pageNumber = 1;
    private RecyclerView mMyCollectionRv;
    private RelativeLayout rl_not_data;
    private SwipeRefreshLayout swipeLayout;

    /**
     * True while the last reply said pages remain after pageNumber; the scroll listener reads it
     * to choose between requesting the next page and showing the end state.
     */
    private boolean isLoadingMore = false;
    private LoadMoreWrapper wrapper;
    /**
     * The same list instance is handed to MyCollectionAdapter, so clearing or appending here and
     * then notifying wrapper is how the rows change.
     */
    private List<CollectionListBean> list = new ArrayList<>();
    /**
     * Row of the most recently tapped cancel button.
     */
    private int mPosition;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_collection;
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mMyCollectionRv = findViewById(R.id.my_collection_rv);
        rl_not_data = findViewById(R.id.rl_not_data);
        swipeLayout = findViewById(R.id.swipe_layout);
        initSwip();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The first page is requested before the adapter exists; this works because the reply is
        // delivered later through the main-thread queue, after initData has returned and wrapper
        // is set.
        getCollectList(pageNumber, DEFAULT_PAGE_SIZE);
        MyCollectionAdapter mAdapter = new MyCollectionAdapter(R.layout.item_my_collection_rv, list);
        ArtUtils.configRecyclerView(mMyCollectionRv, new LinearLayoutManager(mContext));
        wrapper = new LoadMoreWrapper(mAdapter);
        mMyCollectionRv.setAdapter(wrapper);
        mMyCollectionRv.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 上一页还在加载时不再请求
                if (wrapper.getLoadState() == wrapper.LOADING)
                    return;
                // Example: totalPage 3 and pageNumber 2 leave isLoadingMore true, so the scroll
                // asks for page 3; once page 3 arrives pageNumber equals totalPage, isLoadingMore
                // turns false and the next scroll only shows the end state.
                if (isLoadingMore) {
                    pageNumber++;
                    // 1: 加载中
                    wrapper.setLoadState(wrapper.LOADING);
                    getCollectList(pageNumber, DEFAULT_PAGE_SIZE);
                } else {
                    // 3: 已加载全部
                    wrapper.setLoadState(wrapper.LOADING_END);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Which child was tapped decides the action: the cancel button asks for
                // confirmation, the shop button opens the shop page with the shop id as a String,
                // and any other child opens the product page with the id as an int.
                CollectionListBean bean = mAdapter.getData().get(position);
                if (view.getId() == R.id.item_my_collection_cancel) {
                    mPosition = position;
                    //取消收藏
                    initCancelDialog(bean.getProductId());
                } else if (view.getId() == R.id.order_commodity_shop) {
                    ARouter.getInstance().build("/goods/ShopActivity")
                            .withString("shopId", String.valueOf(bean.getShopDTO().getShopId())).navigation();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", bean.getProductId());
                    JumpUtils.intentActivity("/goods/goodsInfoActivity", bundle);
                }

            }
        });
    }

    private void initCancelDialog(int id) {
        // The dialog is built from mContext cast to FragmentActivity; only the confirm button
        // sends a request, the cancel button just closes it.
        new MessageDialog.Builder((FragmentActivity) mContext)
                // 标题可以不用填写
                .setTitle("")
                // 内容必须要填写
                .setMessage("确认取消收藏？")
                // 确定按钮文本
                .setConfirm("确定")
                // 设置取消按钮文本
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        cancelCollection(id);

                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();

    }

    private void cancelCollection(int id) {
        Map<String, String> map = new HashMap<>();
        // The product id is sent as a string and type is always "0" from this screen.
        map.put("productId", String.valueOf(id));
        map.put("type", "0");
        mPresenter.cancelCollection(Message.obtain(this), map);
    }

    private void getCollectList(int number, int size) {
        Map<String, String> map = new HashMap<>();
        // Both values go as strings because the presenter takes a String to String map.
        map.put("pageNumber", String.valueOf(number));
        map.put("pageSize", String.valueOf(size));
        mPresenter.getCollectList(Message.obtain(this), map);
    }

    @Override
    @Nullable
    public MinePresent obtainPresenter() {
        return new MinePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 2:
                // A cancel reply carries a Boolean; on success the whole list is reloaded from
                // page 1 instead of removing only the cancelled row.
                boolean isSuccess = (boolean) message.obj;
                if (isSuccess) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.clear();
                    wrapper.notifyDataSetChanged();
                    pageNumber = 1;
                    getCollectList(pageNumber, DEFAULT_PAGE_SIZE);
                }
                break;
            case 1:
                // Every list reply ends the pull-to-refresh spinner, whether or not it carries
                // data.
                swipeLayout.setRefreshing(false);
                if (message.obj == null && pageNumber > 1) {
                    // 后面的页为空时保留已加载的列表，下次再请求这一页
                    pageNumber--;
                    wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                } else if (message.obj == null) {
                    rl_not_data.setVisibility(View.VISIBLE);
                    mMyCollectionRv.setVisibility(View.GONE);

                } else {
                    CollectionListRequestVo listBean = (CollectionListRequestVo) message.obj;
                    // totalSize 0 also counts as empty; list is cleared in case rows from earlier
                    // pages are still shown.
                    if (listBean.totalSize == 0) {
                        list.clear();
                        wrapper.notifyDataSetChanged();
                        rl_not_data.setVisibility(View.VISIBLE);
                        mMyCollectionRv.setVisibility(View.GONE);
                    } else {
                        if (pageNumber >= listBean.totalPage) {
                            isLoadingMore = false;
                        } else {
                            isLoadingMore = true;
                        }
                        rl_not_data.setVisibility(View.GONE);
                        mMyCollectionRv.setVisibility(View.VISIBLE);
                        // Rows are appended, never replaced, so a reload must clear list first, as
                        // onRefresh and the cancel branch do.
                        list.addAll(listBean.getData());
                        // 2: 加载完成
                        wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                        wrapper.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void initSwip() {
        // The spinner starts 40 px above its resting point and stops 150 px down; four identical
        // colours keep it one colour through its animation.
        swipeLayout.setProgressViewOffset(true, -40, 150);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The list is cleared before the request because page 1 is appended on arrival. The
        // wrapper is told at once, or a scroll before the reply binds rows that are gone.
        list.clear();
        wrapper.notifyDataSetChanged();
        pageNumber = 1;
        getCollectList(pageNumber, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onClick(View view) {

    }
}
