/*
 * Shows one paged goods feed in a two-column grid. The "精选" tag loads pages through a separate
 * HomePresent.homeLike. Any other tag searches through the SearchPresent, filtered by activityTag
 * when type is "activity" and by cateOneId otherwise. page, isLoadingMore and the LoadMoreWrapper
 * state work together: a scroll to the end asks for the next page only when the last reply
 * reported more pages. handleMessage adds each page to list and refreshes the wrapper.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.basemodule.widget.RecyclerItemClickListener;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.model.vo.requestvo.GoodsSearchReqeustVo;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.present.HomePresent;
import com.calvono.goodsmodule.mvp.present.SearchPresent;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;
import com.stone.persistent.recyclerview.adapter.FeedsListAdapter;
import com.stone.persistent.recyclerview.library.ChildRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class HomeTabFragment extends BaseFragment<SearchPresent> implements IView {

    private ChildRecyclerView recyclerView;
    /**
     * This is a second presenter, used only by the 精选 feed. mPresenter handles the search feed.
     */
    private HomePresent homePresent;
    /**
     * Holds the goods loaded so far. Click positions are read from it, so its order must match the
     * grid's.
     */
    private List<GoodsItemBean> list = new ArrayList<>();
    private LoadMoreWrapper wrapper;
    private int page = 1;
    /**
     * Starts false and is set true only by a reply that reports more pages. A scroll to the end
     * before that shows the end-of-list state instead of loading.
     */
    private boolean isLoadingMore = false;
    private String type;
    private String tag;
    private String cateId;
    private GoodsSearchReqeustVo reqeustVo;

    /**
     * When the system recreates the fragment it uses this constructor; type, tag and cateId come
     * back from the arguments.
     */
    public HomeTabFragment() {
    }

    /**
     * The three values are also stored in the arguments Bundle, so initView can read them back
     * after the system recreates the fragment through the empty constructor.
     */
    public HomeTabFragment(String type, String tag, String cateId) {
        this.type = type;
        this.tag = tag;
        this.cateId = cateId;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("tag", tag);
        arguments.putString("cateId", cateId);
        setArguments(arguments);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            tag = getArguments().getString("tag");
            cateId = getArguments().getString("cateId");
        }
        // The layout's root must itself be a ChildRecyclerView, or this cast throws
        // ClassCastException.
        recyclerView = (ChildRecyclerView) inflater.inflate(R.layout.fragment_feeds_list, null);
        return recyclerView;
    }


    @Override
    public void findViewByid() {

    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // homePresent is created here, so searchLike must not run before initData.
        homePresent = new HomePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
        initRecycleView();
        if ("精选".equals(tag))
            searchLike();
        else {
            // Every filter starts empty and sortBy starts as "0". Exactly one of activityTag or
            // cateOneId is then filled, depending on type.
            reqeustVo = new GoodsSearchReqeustVo();
            reqeustVo.cateId = "";
            reqeustVo.shopId = "";
            reqeustVo.sortField = "";
            reqeustVo.sortBy = "0";
            reqeustVo.activityTag = "";
            reqeustVo.cateOneId = "";

            if ("activity".equals(type))
                reqeustVo.activityTag = tag;
            else
                reqeustVo.cateOneId = cateId;
            getData();
        }

    }


    private void initRecycleView() {
        // Two columns per row.
        ArtUtils.configRecyclerView(recyclerView, new GridLayoutManager(getActivity(), 2));
        wrapper = new LoadMoreWrapper(new FeedsListAdapter(getActivity(), list));
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent. Load state 1 is set while a page is
                // being requested, and 3 when no more pages remain. Nothing more is asked for while
                // a page is on its way.
                if (wrapper.getLoadState() == wrapper.LOADING)
                    return;
                if (isLoadingMore) {
                    page++;
                    wrapper.setLoadState(wrapper.LOADING);

                    if ("精选".equals(tag))
                        searchLike();
                    else
                        getData();

                } else
                    wrapper.setLoadState(wrapper.LOADING_END);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If list and the adapter's positions get out of step, get can throw
                // IndexOutOfBoundsException.
                GoodsInfoActivity.startMe(getActivity(), list.get(position).productId);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * On page 1 the old items are cleared before the request, so a reply only ever adds items.
     * Later pages keep what is already loaded.
     */
    void getData() {
        if (page == 1) {
            list.clear();
        }
        reqeustVo.pageNumber = page;
        mPresenter.goodsSearch(Message.obtain(this), reqeustVo);
    }

    /**
     * Uses the same page-1 clearing rule as getData, but sends only the page number to homeLike.
     */
    void searchLike() {
        if (page == 1) {
            list.clear();
        }
        homePresent.homeLike(Message.obtain(this), page);
    }

    @Nullable
    @Override
    public SearchPresent obtainPresenter() {
        return new SearchPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // Search result. A totalSize of 0 returns without touching the list or isLoadingMore.
            // Example: page 2 of totalPage 3 keeps loading; page 3 of 3 stops.
            case 1:
                GoodsListResponseVo vo = (GoodsListResponseVo) message.obj;
                if (vo.totalSize == 0)
                    return;
                if (page >= vo.totalPage)
                    isLoadingMore = false;
                else
                    isLoadingMore = true;
                // vo.data is added with addAll, which throws NullPointerException if data is null.
                list.addAll(vo.data);
                wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                wrapper.notifyDataSetChanged();
                break;
            // For these replies, a null or empty data list leaves isLoadingMore, list and the
            // wrapper unchanged. Example: page 1 of totalPage 1 sets isLoadingMore to false.
            case 3:
                vo = (GoodsListResponseVo) message.obj;
                if (vo.data != null && vo.data.size() > 0) {
                    if (page >= vo.totalPage)
                        isLoadingMore = false;
                    else
                        isLoadingMore = true;
                    list.addAll(vo.data);
                    wrapper.setLoadState(wrapper.LOADING_COMPLETE);
                    wrapper.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
