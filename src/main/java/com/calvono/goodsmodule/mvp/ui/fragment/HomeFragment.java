/*
 * Builds the home screen from five parts: a banner carousel, a four-column grid of entry items, a
 * two-column recommend list and a two-column like list. The recommend list can be swapped for
 * another page, and the like list grows one page at a time as the outer scroll view reaches its
 * bottom. initData wires each part and sends its first request to HomePresent. Every reply comes
 * back through handleMessage, keyed by msg.what: 0 banner, 1 entries, 2 recommend, 3 like.
 * Pull-to-refresh sends all four requests again.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.utils.PublicModelItentUtils;
import com.calvono.basemodule.widget.LoadMoreWrapper;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;
import com.calvono.goodsmodule.mvp.present.HomePresent;
import com.calvono.goodsmodule.mvp.ui.adapter.BannerAdapter;
import com.calvono.goodsmodule.mvp.ui.adapter.GoodsAdapter;
import com.calvono.goodsmodule.mvp.ui.adapter.HomeModelAdapter;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class HomeFragment extends BaseFragment<HomePresent> implements IView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private Banner banner;
    private TextView mTitle;
    private RecyclerView rv_model;
    private HomeModelAdapter homeModelAdapter;
    private ImageView iv_refresh;
    private TextView tv_search;
    private TabLayout mTabLayout;
    private RecyclerView rv_commend;
    private TextView tv_rotation;
    private RecyclerView rv_like;
    private RelativeLayout rl_jg;
    private SwipeRefreshLayout swipeLayout;
    private BannerAdapter bannerAdapter;
    private List<PublicIntentVo> bannerlist;
    private NestedScrollView scrollView;

    private GoodsAdapter recommendAdapter;
    private GoodsAdapter likeAdapter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * 1-based recommend page last requested. Clicks on change-batch or refresh move it forward, or
     * wrap it to 1 once the last page is reached.
     */
    private int recommendPag = 1;
    /**
     * Like page last requested; only onRefresh sets it back to 1.
     */
    private int likePage = 1;
    private GoodsListResponseVo likeResponseVo;

    /**
     * Set by each recommend reply: true when totalPage is above recommendPag, meaning another page
     * exists to rotate to.
     */
    private boolean recommednIsLoadingMore = false;
    /**
     * Set by each non-empty like reply: true while likePage is below totalPage. The scroll
     * listener asks for more only while it is true.
     */
    private boolean likeIsLoadingMore = false;
    /**
     * Holds every like page received so far. Replies addAll into it, onRefresh clears it, and
     * likeAdapter is built over it.
     */
    private List<GoodsItemBean> likeList = new ArrayList<>();

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        Log.d(TAG, "creatFragment");
        return view;
    }

    @Override
    public void findViewByid() {
        swipeLayout = view.findViewById(R.id.swipe_layout);
        banner = view.findViewById(R.id.banner);
        mTitle = view.findViewById(com.calvono.basemodule.R.id.tv_title);
        rv_model = view.findViewById(R.id.rv_model);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        tv_search = view.findViewById(R.id.tv_search);
        mTabLayout = view.findViewById(R.id.tabLayout);
        rv_commend = view.findViewById(R.id.rv_commend);
        tv_rotation = view.findViewById(R.id.tv_rotation);
        rv_like = view.findViewById(R.id.rv_like);
        rl_jg = view.findViewById(R.id.rl_jg);
        scrollView = view.findViewById(R.id.scrollView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initSwip();
        initBanner();
        initJg();
        initRecommend();
        initLike();
        setListener();
    }

    /**
     * 下拉刷新
     */
    private void initSwip() {

        //设置刷新时动画的位置和颜色
        swipeLayout.setProgressViewOffset(true, -40, 150);
        // Four entries of the same colour give a single-colour spinner.
        swipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // Pulling down then calls onRefresh on this fragment.
        swipeLayout.setOnRefreshListener(this);
    }
    /**
     * 设置监听器
     */
    void setListener() {
        tv_rotation.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
    }

    /**
     * 为你推荐
     */
    void initLike() {
        // First page request; its reply comes back as what 3 and is appended to likeList.
        mPresenter.homeLike(Message.obtain(this), likePage);
        ArtUtils.configRecyclerView(rv_like, new GridLayoutManager(getActivity(), 2));
        likeAdapter = new GoodsAdapter(likeList, 2);
        // rv_like shows the wrapper, not likeAdapter, so load-state changes and
        // notifyDataSetChanged calls go through the wrapper.
        loadMoreWrapper = new LoadMoreWrapper(likeAdapter);
        rv_like.setAdapter(loadMoreWrapper);

        // The bottom counts as reached when scrollY equals the content height minus the viewport
        // height. For example, content 3000px tall in a 1200px viewport triggers at scrollY 1800.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断是否滑动到底部
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Advance the page before the request so the reply's totalPage check compares
                    // against the page just fetched. State 1 is set while loading, 3 when no page
                    // remains, and 2 after a page is appended. Nothing more is asked for while a
                    // page is on its way.
                    if (loadMoreWrapper.getLoadState() == loadMoreWrapper.LOADING)
                        return;
                    // likeIsLoadingMore comes from the last like reply. While it is false, each
                    // bottom hit only switches the wrapper to its end state.
                    if (likeIsLoadingMore) {
                        likePage = likePage + 1;
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);

                        // HomeFragment.this is needed because, inside the anonymous listener, this
                        // refers to the listener.
                        mPresenter.homeLike(Message.obtain(HomeFragment.this), likePage);
                    } else {
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);
                    }
                }
            }
        });
    }

    /**
     * 精品推荐
     */
    void initRecommend() {
        ArtUtils.configRecyclerView(rv_commend, new GridLayoutManager(getActivity(), 2));
        // Starts empty. Each recommend reply replaces its data through setNewData, so only one
        // page is shown at a time.
        recommendAdapter = new GoodsAdapter(null, 2);
        rv_commend.setAdapter(recommendAdapter);
        mPresenter.homeRecommend(Message.obtain(this), recommendPag);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search) {//搜索
            // The presenter opens the search screen from the host activity.
            mPresenter.intentSearch(getActivity());
        } else if (id == R.id.tv_rotation || id == R.id.iv_refresh) {//换一批、刷新
            // While the last reply said another page exists, the next page is asked for; otherwise
            // the list wraps to page 1. With totalPage 3, successive clicks request pages 2, 3 and
            // then 1.
            if (recommednIsLoadingMore) {
                recommendPag++;
                mPresenter.homeRecommend(Message.obtain(this), recommendPag);
            } else {
                recommendPag = 1;
                mPresenter.homeRecommend(Message.obtain(this), recommendPag);
            }
        }
    }

    /**
     * Sets up the four-column entry grid. A tap first records a click for the item's detail id and
     * then opens the item's target. The request tagged what 1 with key diamond fills the grid.
     */
    void initJg() {
        homeModelAdapter = new HomeModelAdapter(null);
        ArtUtils.configRecyclerView(rv_model, new GridLayoutManager(getActivity(), 4));
        rv_model.setAdapter(homeModelAdapter);

        homeModelAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int viewType, @NonNull Object data, int position) {
                PublicIntentVo publicIntentVo = (PublicIntentVo) data;
                // Appending "" turns the id into the String that clickTimes takes.
                mPresenter.clickTimes(publicIntentVo.detail.id+"");
                PublicModelItentUtils.publicIntent(getActivity(), publicIntentVo);
            }
        });
        mPresenter.homeJg(Message.obtain(this, 1), "diamond");
    }

    /**
     * 加载banner数据
     */
    void initBanner() {
        IndicatorView indicatorView = new IndicatorView(getActivity())
                .setIndicatorColor(Color.DKGRAY)
                .setIndicatorSelectorColor(Color.WHITE);
        // initBanner runs again on every refresh, so each refresh builds a new adapter and
        // indicator and sets them on the banner.
        bannerAdapter = new BannerAdapter(null);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is picked by the banner's current pager. That index points into
                // bannerlist, whose order matches the image URLs handed to the adapter in
                // handleMessage.
                int pager = banner.getCurrentPager();
                PublicModelItentUtils.publicIntent(getActivity(), bannerlist.get(pager));
            }
        });
        banner.setIndicator(indicatorView)
                .setPageMargin(ArtUtils.dip2px(getActivity(), 10), ArtUtils.dip2px(getActivity(), 10))
                .setAdapter(bannerAdapter);
        Message msg = Message.obtain(this);
        // what 0 marks the reply as banner data for handleMessage.
        msg.what = 0;
        mPresenter.homeJg(msg, "carousel");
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
        // Every reply, of any kind, ends the pull-to-refresh spinner, so it stops on whichever of
        // the four replies arrives first.
        swipeLayout.setRefreshing(false);
        switch (msg.what) {
            case 0: //获取轮播图信息
                bannerlist = (List<PublicIntentVo>) msg.obj;
                List<String> bannerUrl = new ArrayList<>();
                // A null or empty list leaves the previous images in place. Otherwise each item's
                // detail.image becomes one URL, in list order.
                if (bannerlist == null || bannerlist.size() == 0) {
                } else {
                    for (PublicIntentVo vo : bannerlist) {
                        bannerUrl.add(vo.detail.image);
                    }
                    bannerAdapter.setNewData(bannerUrl);
                }
                break;
            case 1: //获取资料信息
                // The raw list is handed to the entry adapter's refresh.
                homeModelAdapter.refresh((List) msg.obj);
                break;
            case 2://获取首页推荐数据
                GoodsListResponseVo responseVo = (GoodsListResponseVo) msg.obj;
                // With totalPage 3, recommendPag 2 keeps rotation on; at recommendPag 3 it turns
                // off, so the next click wraps to page 1.
                if (responseVo.totalPage > recommendPag) {
                    recommednIsLoadingMore = true;
                } else {
                    recommednIsLoadingMore = false;
                }
                recommendAdapter.setNewData(responseVo.data);
                break;
            case 3://猜你喜欢
                likeResponseVo = (GoodsListResponseVo) msg.obj;
                // A null or empty page leaves likeList, likeIsLoadingMore and the load state as
                // they were.
                if (likeResponseVo.data == null || likeResponseVo.data.size() <= 0) {
                } else {
                    // With totalPage 4, the replies for pages 1 to 3 keep loading on, and the
                    // reply for page 4 turns it off.
                    if (likePage >= (likeResponseVo.totalPage)) {
                        likeIsLoadingMore = false;
                    } else {
                        likeIsLoadingMore = true;
                    }
                    // Pages are appended in the order their replies arrive, never replaced. The
                    // wrapper is then marked complete and redrawn.
                    likeList.addAll(likeResponseVo.data);
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                    loadMoreWrapper.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 下拉框刷新
     */
    @Override
    public void onRefresh() {
        // Recommend reloads the current recommendPag rather than page 1. The like list is cleared
        // and restarted at page 1 so old pages are not appended twice; its list view is told at
        // once, or a scroll before the reply binds rows that are gone.
        initBanner();
        // The carousel request is sent again inside initBanner; this line and the next resend the
        // recommend and entry requests.
        mPresenter.homeRecommend(Message.obtain(this), recommendPag);
        mPresenter.homeJg(Message.obtain(this, 1), "diamond");
        likeList.clear();
        loadMoreWrapper.notifyDataSetChanged();
        likePage = 1;
        // likeIsLoadingMore is not reset here; the page-1 reply sets it again.
        mPresenter.homeLike(Message.obtain(this), likePage);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

}
