/*
 * Shop page: a header with the shop's logo, name, follower and goods counts and a follow toggle,
 * above a two-column grid of the shop's goods with sort tabs, pull-to-refresh and paging. Every
 * load goes through getData(), which sends the shared request, holding shopId, page and sort
 * fields, to the presenter. The single reply kind (what 1) redraws the header and appends that
 * page of goods. The follower count shown is kept locally and adjusted on each toggle, and if the
 * toggle was used, finish() posts a MineEvent on EventBus.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.dialog.LoadingDialog;
import com.calvono.basemodule.event.MineEvent;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.basemodule.widget.SelectorBar;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.ShopInfoResponseVo;
import com.calvono.goodsmodule.mvp.present.ShopPresent;
import com.calvono.goodsmodule.mvp.ui.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path. shopId is filled by injection from the "shopId" extra,
 * and initView also reads it again from the extras.
 */
@Route(path = "/goods/ShopActivity")
public class ShopActivity extends BaseActivity<ShopPresent> implements IView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Autowired
    String shopId;

    private ImageView iv_shop_icon;
    private TextView tv_shopName, tv_follow_num, tv_goods_num;
    private CheckBox cb_follow;
    /**
     * Follower count as shown. It is set from each header reply and changed by one per follow tap
     * without waiting for the server.
     */
    private int followNum;
    private RecyclerView recyclerView;
    private SelectorBar selectorBar;
    private GoodsAdapter adapter;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swipeLayout;

    private int page = 1;
    private boolean isLoadingMore = false;

    /**
     * Page info of the latest reply. The load-more check reads its totalPage, so a reply must have
     * arrived before load more is requested.
     */
    private GoodsListResponseVo goodsListResponseVo;
    private List<GoodsItemBean> list = new ArrayList<>();

    private ConsecutiveScrollerLayout scrollView;
    private LoadMoreWrapper wrapper;

    /**
     * Starts the shop page. The bundle should carry a "shopId" string, which initView reads. A
     * null bundle starts the page with no shopId.
     */
    public static void startMe(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShopActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public void findViewById() {
        iv_shop_icon = findViewById(R.id.iv_shop_icon);
        tv_shopName = findViewById(R.id.tv_shopName);
        cb_follow = findViewById(R.id.cb_follow);
        tv_follow_num = findViewById(R.id.tv_follow_num);
        tv_goods_num = findViewById(R.id.tv_goods_num);
        recyclerView = findViewById(R.id.recyclerView);
        selectorBar = findViewById(R.id.selectorbar);
        scrollView = findViewById(R.id.scrollView);
        swipeLayout = findViewById(R.id.swipe_layout);
        initListener();
    }

    private void initListener() {
        cb_follow.setOnClickListener(this);
        // Same tab rules as the search screen: each tab restarts at page 1, and the price tab
        // flips sortBy between "0" and "1".
        selectorBar.setSelectorListener(new SelectorBar.SelectorListener() {
            @Override
            public void click1() {
                page = 1;
                reqeustVo.sortBy = "0";
                reqeustVo.sortField = "all";
                getData();
            }

            @Override
            public void click2() {
                page = 1;
                reqeustVo.sortBy = "0";
                reqeustVo.sortField = "saleNum";
                getData();
            }

            @Override
            public void click3() {
                page = 1;
                reqeustVo.sortBy = "0";
                reqeustVo.sortField = "new";
                getData();
            }

            @Override
            public void click4() {
                page = 1;
                reqeustVo.sortField = "price";
                if ("0".equals(reqeustVo.sortBy)) {
                    reqeustVo.sortBy = "1";
                } else {
                    reqeustVo.sortBy = "0";
                }
                getData();
            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
        }
        return R.layout.activity_shop;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        reqeustVo = new GoodsSearchReqeustVo();
        // The request is built once with the shop id. Sort taps, refresh and paging only change
        // its fields.
        reqeustVo.shopId = shopId;
        initSwip();
        // Runs before the adapter exists, which is why getData checks adapter for null.
        getData();
        ArtUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 2));
        adapter = new GoodsAdapter(list,1);
        recyclerView.setAdapter(adapter);

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs 100 ms later on the main thread. Example: with page 1 and totalPage 3 it
                // marks the load done and requests page 2. At page 3 it calls loadMoreEnd and
                // requests nothing.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (page >= goodsListResponseVo.totalPage) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                            page++;
                            getData();
                        }
                    }
                }, 100);
            }
        }, recyclerView);
    }

    private void initSwip() {
        swipeLayout.setProgressViewOffset(true, -40, 150);
        swipeLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);
        swipeLayout.setOnRefreshListener(this);
    }


    private GoodsSearchReqeustVo reqeustVo;

    //获取数据
    private void getData() {
        // Page 1 drops the shown goods, so a refresh or sort change doesn't keep old items. The
        // adapter is told at once, so an empty reply leaves nothing stale on screen.
        if (page == 1) {
            list.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        reqeustVo.pageNumber = page;
        mPresenter.shopInfo(Message.obtain(this), reqeustVo);
    }


    private void setViewData(ShopInfoResponseVo.HeaderDTO headerDTO) {
        GlideUtils.loadNormalImageAndInto(this, headerDTO.logo, iv_shop_icon);
        tv_shopName.setText(headerDTO.shopName);
        followNum = headerDTO.followerNum;
        tv_follow_num.setText("关注人数：" + followNum);
        tv_goods_num.setText("全部商品：" + headerDTO.productNum);
        // collect 0 shows "+关注" with the box checked. Any other value shows "取消关注" unchecked. The
        // checked state decides what the next tap sends; see follow().
        if (headerDTO.collect == 0) {
            cb_follow.setText("+关注");
            cb_follow.setChecked(true);
        } else {
            cb_follow.setText("取消关注");
            cb_follow.setChecked(false);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Nullable
    @Override
    public ShopPresent obtainPresenter() {
        return new ShopPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                // Stops the pull-to-refresh spinner after every reply, whether or not a refresh
                // started the load.
                swipeLayout.setRefreshing(false);
                ShopInfoResponseVo shopInfoResponseVo = (ShopInfoResponseVo) message.obj;
                // The header is redrawn from every page reply, not only the first.
                setViewData(shopInfoResponseVo.headerDTO);
                goodsListResponseVo = shopInfoResponseVo.pageInfo;
                // A shop with no goods stops here, after the header is set. On page 1 the list was
                // already cleared in getData.
                if(goodsListResponseVo.totalSize==0){
                    return;
                }
                if (page >= goodsListResponseVo.totalPage) {
                    isLoadingMore = false;
                } else {
                    isLoadingMore = true;
                }
                list.addAll(goodsListResponseVo.data);
                // Hands the same list back to the adapter, which now holds the earlier pages plus
                // this one.
                adapter.setNewData(list);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cb_follow) {
            // A CheckBox flips its checked state before this listener runs, so the value passed is
            // the new state.
            follow(cb_follow.isChecked());
        }
    }

    private boolean needRefreshMine;

    /**
     * 关注列表增删
     *
     * @param isFollow
     */
    private void follow(boolean isFollow) {
        // Any tap, even one undone by a second tap, makes finish() post the MineEvent.
        needRefreshMine = true;
        // Example: a header with collect 0 and followerNum 10 shows the box checked. A tap
        // unchecks it, so follow(false) sends "1" and shows 11. A second tap checks it, sends "0"
        // and shows 10 again.
        if (isFollow) {
            cb_follow.setText("+关注");
            mPresenter.shopCollection(shopId, "0");
            followNum--;
            tv_follow_num.setText("关注人数：" + followNum);
        } else {
            cb_follow.setText("取消关注");
            mPresenter.shopCollection(shopId, "1");
            followNum++;
            tv_follow_num.setText("关注人数：" + followNum);
        }
    }


    @Override
    public void finish() {
        // Posted only when the page ends through finish().
        if (needRefreshMine) {
            EventBus.getDefault().post(new MineEvent().setMineNumChange(1));
        }
        super.finish();
    }

    @Override
    public void onRefresh() {
        // The refresh reloads page 1, which clears the list in getData. The spinner stops in
        // handleMessage.
        page = 1;
        getData();
    }
}
