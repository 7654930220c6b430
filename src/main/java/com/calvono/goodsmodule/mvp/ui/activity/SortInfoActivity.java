/*
 * Shows one category's goods in a two-column grid that can be paged and sorted. initData reads the
 * category id and name from the launching Intent's extras, builds the search request and asks the
 * presenter for page 1. handleMessage appends each result to the list shared with GoodsAdapter and
 * sets the LoadMoreWrapper's state. Scrolling to the end raises page and fetches the next page.
 * Each SelectorBar tab resets page to 1 and changes the sort fields before fetching again, so
 * getData clears the old rows first.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.basemodule.widget.SelectorBar;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.present.SearchPresent;
import com.calvono.goodsmodule.mvp.ui.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SortInfoActivity extends BaseActivity<SearchPresent> implements IView {

    private TitleBar titleBar;
    private SelectorBar selectorBar;
    private RecyclerView recyclerView;
    private LoadMoreWrapper wrapper;
    private NestedScrollView rl_not_data;

    /**
     * Copies the whole bundle into the Intent extras; initData later reads its "id" and "name"
     * keys.
     */
    public static void startMe(Context context, Bundle bundle) {
        Intent intent=new Intent(context,SortInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Page number sent as pageNumber; 1 marks a fresh query, which makes getData empty the list
     * first.
     */
    private int page = 1;
    /**
     * This is the same list object handed to GoodsAdapter, so addAll here changes what the grid
     * shows once the wrapper is notified.
     */
    private List<GoodsItemBean> list = new ArrayList<>();
    /**
     * True when the last response had pages after the current one (page 2 of totalPage 3) and
     * false at or past the last page; onLoadMore reads it to choose between fetching and
     * LOADING_END.
     */
    private boolean isLoadingMore = false;
    private String sortId;
    /**
     * One request object is reused for every fetch: the sort handlers change its sort fields in
     * place, and getData overwrites pageNumber before each call.
     */
    private GoodsSearchReqeustVo reqeustVo;

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sort_info;
    }

    @Override
    public void findViewById() {
        titleBar = findViewById(R.id.title);
        selectorBar = findViewById(R.id.selectorbar);
        recyclerView = findViewById(R.id.recyclerView);
        rl_not_data = findViewById(R.id.rl_not_data);
        initListener();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //获取到上一个页面 传递过来的值
        Bundle bundle = getIntent().getExtras();
        sortId = bundle.getString("id");
        titleBar.setTitle(bundle.getString("name"));
        reqeustVo = new GoodsSearchReqeustVo();
        // cateId limits the search to this category and stays set for all later pages and sorts.
        reqeustVo.cateId = sortId;
        // This first fetch runs before wrapper is assigned, which is why getData checks wrapper
        // for null before notifying it.
        getData();

        ArtUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 2));
        GoodsAdapter adapter = new GoodsAdapter(list, 2);
        // The adapter holds the list by reference and is wrapped so that a load-more footer
        // follows the rows.
        wrapper = new LoadMoreWrapper(adapter);
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only when the last response said more pages exist,
                // and not while a page is on its way.
                if (wrapper.getLoadState() == wrapper.LOADING)
                    return;
                if (isLoadingMore) {
                    // page is raised before getData and is no longer 1, so the new page is
                    // appended rather than replacing the list; after page 1 of 3 this requests
                    // pageNumber 2.
                    page++;
                    //1: 加载中
                    wrapper.setLoadState(wrapper.LOADING);
                    getData();
                } else {
                    //3: 加载到底
                    wrapper.setLoadState(wrapper.LOADING_END);
                }

            }
        });
    }

    /**
     * Sends the current page with the current sort fields. For page 1 the old rows are dropped
     * first, so a new sort or first load does not mix with earlier results.
     */
    private void getData() {
        if (page == 1) {
            list.clear();
            if (wrapper != null) wrapper.notifyDataSetChanged();
        }

        reqeustVo.pageNumber = page;
        // handleMessage picks up the search result under what 1.
        mPresenter.goodsSearch(Message.obtain(this), reqeustVo);
    }

    private void initListener() {
        // Every tab sets page back to 1, so getData clears the current rows before fetching the
        // newly sorted first page.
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
                //价格需要在升序和降序切换
                if ("0".equals(reqeustVo.sortBy)) {
                    reqeustVo.sortBy = "1";
                } else {
                    reqeustVo.sortBy = "0";
                }
                getData();
            }
        });
    }

    @Nullable
    @Override
    public SearchPresent obtainPresenter() {
        // The presenter is built from the app component reached through this Activity's context.
        return new SearchPresent(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 1, the search result, is handled; any other message is ignored.
        switch (message.what) {
            case 1: {
                GoodsListResponseVo goodsListResponseVo = (GoodsListResponseVo) message.obj;
                // An empty result shows the no-data view and returns before any rows are added or
                // the load state is changed.
                if (goodsListResponseVo.totalSize == 0) {
                    rl_not_data.setVisibility(View.VISIBLE);
                    return;
                } else {
                    rl_not_data.setVisibility(View.GONE);
                }

                // Compares the requested page with the server's page count: page 3 of totalPage 3
                // gives false, so the next scroll shows the end footer, while page 2 of 3 gives
                // true.
                if (page >= goodsListResponseVo.totalPage) {
                    isLoadingMore = false;
                } else {
                    isLoadingMore = true;
                }

                list.addAll(goodsListResponseVo.data);
                //2: 加载完成
                wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                wrapper.notifyDataSetChanged();
            }
            break;
        }
    }
}
