/*
 * Keyword search screen for goods. It shows hot and history keyword tags until a search runs, then
 * a two-column result grid that loads more pages on scroll, or an empty panel with
 * recommendations. A search starts from the Enter key, a tapped tag or a sort tab. Each of these
 * edits the one shared request, resets or advances page, and calls search(), which asks the
 * presenter and switches to the results panel. Replies come back through handleMessage, told apart
 * by message.what, which fills the tags or appends goods to list, the list the adapter shows
 * through the load-more wrapper.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.widget.ClearEditText;
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener;
import com.calvono.basemodule.widget.FlowLayout;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.basemodule.widget.RecommendView;
import com.calvono.basemodule.widget.SelectorBar;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SearchInfoResponseVo;
import com.calvono.goodsmodule.mvp.present.SearchPresent;
import com.calvono.goodsmodule.mvp.ui.adapter.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SearchActivity extends BaseActivity<SearchPresent> implements IView {
    private SelectorBar selectorBar;

    private LoadMoreWrapper wrapper;
    private GoodsAdapter adapter;
    //历史和热门搜索
    private LinearLayout ll_history;
    private LinearLayout ll_goods_list;
    private RecyclerView recyclerView;
    private FlowLayout flowlayout_history;
    private FlowLayout flowlayout_hot;
    private ClearEditText et_search;
    /**
     * Page number of the next request, starting at 1. Every new keyword or sort resets it to 1,
     * and onLoadMore raises it by one.
     */
    private int page = 1;
    /**
     * Backing list of the grid adapter. It is changed in place, and the code notifies through
     * wrapper after each change.
     */
    private List<GoodsItemBean> list = new ArrayList<>();
    /**
     * Set from each goods reply: true while the page just loaded is below the reply's totalPage.
     */
    private boolean isLoadingMore = false;//是否加载更多
    private ImageView iv_delete;//删除搜索历史按钮
    private NestedScrollView rl_not_data;
    /**
     * Created the first time the empty panel is shown, then kept and reused.
     */
    private RecommendView recommendView;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    @Override
    public void findViewById() {
        flowlayout_history = findViewById(R.id.flowlayout_history);
        flowlayout_hot = findViewById(R.id.flowlayout_hot);
        et_search = findViewById(R.id.et_search);
        ll_history = findViewById(R.id.ll_search_history);
        ll_goods_list = findViewById(R.id.ll_goods_list);
        recyclerView = findViewById(R.id.recyclerView);
        selectorBar = findViewById(R.id.selectorbar);
        rl_not_data = findViewById(R.id.rl_not_data);
        iv_delete = findViewById(R.id.iv_delete);
        initListener();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initEdit();
        // Two-column grid. The adapter is wrapped so the wrapper can carry the load state
        // (LOADING, LOADING_COMPLETE, LOADING_END) next to the goods.
        ArtUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 2));
        adapter = new GoodsAdapter(list, 2);
        wrapper = new LoadMoreWrapper(adapter);
        recyclerView.setAdapter(wrapper);

        // One request lives for the whole screen. Sort and keyword changes edit its fields instead
        // of building a new one, so a sort tap keeps the current keyword and a new keyword keeps
        // the current sort.
        reqeustVo = new GoodsSearchReqeustVo();
        reqeustVo.cateId = "";
        reqeustVo.shopId = "";
        reqeustVo.sortField = "";
        reqeustVo.sortBy = "0";

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only advances the page when the last response said more pages exist. Otherwise
                // the wrapper gets state 3 and nothing is requested. Nothing more is asked for
                // while a page is on its way.
                if (wrapper.getLoadState() == wrapper.LOADING)
                    return;
                if (isLoadingMore) {
                    page++;
                    wrapper.setLoadState(wrapper.LOADING);
                    search();
                } else {
                    wrapper.setLoadState(wrapper.LOADING_END);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the hot and history keyword lists each time the screen comes to the front. The
        // reply is handled in case 0 of handleMessage.
        mPresenter.searchInfo(Message.obtain(this));
    }

    private void initListener() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends 2 along with the message. Case 2 of handleMessage clears the hot tags and
                // asks for both tag lists again.
                mPresenter.delete(Message.obtain(SearchActivity.this,2));
            }
        });

        et_search.setClaerListener(new ClearEditText.ClaerListener() {
            @Override
            public void clear() {
                // Clearing the search box goes back to the tag panel, which also reloads the tag
                // lists.
                showList(1);
            }
        });

        selectorBar.setSelectorListener(new SelectorBar.SelectorListener() {
            @Override
            public void click1() {
                // Each tab restarts from page 1 with sortBy "0". Tabs 1 to 3 differ only in
                // sortField.
                page = 1;
                reqeustVo.sortBy = "0";
                reqeustVo.sortField = "all";
                search();
            }

            @Override
            public void click2() {
                page = 1;
                reqeustVo.sortBy = "0";
                reqeustVo.sortField = "saleNum";
                search();
            }

            @Override
            public void click3() {
                page = 1;
                reqeustVo.sortBy = "0";
                reqeustVo.sortField = "new";
                search();
            }

            @Override
            public void click4() {
                // The price tab flips sortBy on every tap: from "0" it goes to "1", and from
                // anything else back to "0". After a tap on another tab sortBy is "0", so the
                // first price tap sends "1" and the second sends "0".
                page = 1;
                reqeustVo.sortField = "price";
                if ("0".equals(reqeustVo.sortBy)) {
                    reqeustVo.sortBy = "1";
                } else {
                    reqeustVo.sortBy = "0";
                }
                search();
            }
        });
    }

    //软键盘事件
    private void initEdit() {
        final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Checking ACTION_DOWN keeps the search from running twice for one key press.
                // Returning false lets the box still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }
                    // The keyword is read from the box at the moment Enter goes down.
                    // Concatenating with "" turns the Editable into a String.
                    reqeustVo.keyword = "" + et_search.getText();
                    page = 1;
                    search();
                }
                return false;
            }
        });
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Nullable
    @Override
    public SearchPresent obtainPresenter() {
        return new SearchPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * flowlayout的设置
     *
     * @param flowLayout
     * @param lists
     */
    void setFlowView(final FlowLayout flowLayout, List<SearchInfoResponseVo.ListBean> lists) {
        // One LayoutParams object is shared by every tag: 12dp of left and top margin, and none on
        // the right or bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ArtUtils.dip2px(this, 12), ArtUtils.dip2px(this, 12), 0, 0);
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        // One TextView per entry, in list order. lists must not be null, and handleMessage only
        // calls this with non-empty lists.
        for (int i = 0; i < lists.size(); i++) {
            final TextView tv = new TextView(this);
            tv.setPadding(ArtUtils.dip2px(this, 15), ArtUtils.dip2px(this, 9), ArtUtils.dip2px(this, 15), ArtUtils.dip2px(this, 9));
            tv.setText(lists.get(i).keyword);
            tv.setTextColor(getResources().getColor(R.color.tv_gray3));
            tv.setTextSize(12);
            tv.setMaxEms(10);
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.shape_flow_text_bg);
            tv.setLayoutParams(layoutParams);
            flowLayout.addView(tv, layoutParams);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tapped tag runs as a fresh search and its text is also put in the box, so
                    // the box and the request agree.
                    reqeustVo.keyword = tv.getText() + "";
                    et_search.setText(tv.getText() + "");
                    page = 1;
                    search();
                }
            });
        }
    }

    private GoodsSearchReqeustVo reqeustVo;

    /**
     * 搜索
     */
    private void search() {
        // Page 1 means a new search or sort, so old results are cleared, and the list view told at
        // once. Later pages append to the list.
        if (page == 1) {
            list.clear();
            wrapper.notifyDataSetChanged();
        }
        reqeustVo.pageNumber = page;
        mPresenter.goodsSearch(Message.obtain(this), reqeustVo);
        // The results panel is shown before the reply arrives. A reply with totalSize 0 later
        // swaps it for the empty panel.
        showList(2);
    }

    //1 搜索历史 2 搜索结果 3 无数据
    private void showList(int state) {
        if (state == 1) {
            // State 1 also asks for fresh tag lists, so the panel it reveals is up to date.
            mPresenter.searchInfo(Message.obtain(this));
            ll_goods_list.setVisibility(View.GONE);
            ll_history.setVisibility(View.VISIBLE);
            rl_not_data.setVisibility(View.GONE);
        } else if (state == 2) {
            //搜索结果先浏览刷新-》加载更多
            ll_goods_list.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.GONE);
            rl_not_data.setVisibility(View.GONE);
        } else if (state == 3) {
            ll_goods_list.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
            rl_not_data.setVisibility(View.VISIBLE);
            if (recommendView == null) {
                recommendView = new RecommendView(rl_not_data);
            }
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Replies are told apart by message.what: 0 carries the keyword tags, 1 a page of goods,
        // and 2 answers the history delete.
        switch (message.what) {
            case 0:
                SearchInfoResponseVo response = (SearchInfoResponseVo) message.obj;
                // Hot tags are only redrawn when the reply has some. An empty hot list leaves the
                // previous tags in place.
                if (response.hotList != null && response.hotList.size() > 0) {
                    setFlowView(flowlayout_hot, response.hotList);
                }
                // The history row is hidden when there is no history. Otherwise it is rebuilt from
                // selfList.
                if (response.selfList != null && response.selfList.size() > 0) {
                    flowlayout_history.setVisibility(View.VISIBLE);
                    setFlowView(flowlayout_history, response.selfList);
                } else {
                    flowlayout_history.setVisibility(View.GONE);
                }
                break;
            case 1:
                GoodsListResponseVo responseVo = (GoodsListResponseVo) message.obj;
                // With no goods at all, the empty panel is shown, and isLoadingMore and the
                // wrapper's load state are left as they were.
                if (responseVo.totalSize == 0) {
                    showList(3);
                    return;
                }
                // Example: page 2 of totalPage 3 sets true, so the next scroll to the end asks for
                // page 3. Page 3 of 3 sets false.
                if (page >= responseVo.totalPage) {
                    isLoadingMore = false;
                } else {
                    isLoadingMore = true;
                }
                list.addAll(responseVo.data);
                // Leaving LOADING lets onLoadMore act again, because it returns early while the
                // state is LOADING.
                wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                wrapper.notifyDataSetChanged();
                break;
            case 2:
                // After the history is deleted, the hot tags are cleared too and both lists are
                // asked for again.
                flowlayout_hot.removeAllViews();
                mPresenter.searchInfo(Message.obtain(this));
        }
    }
}
