/*
 * Shows recommended goods in a two-column grid inside a NestedScrollView and asks for further
 * pages when the user scrolls to its bottom. The constructor asks ViewPresent for page 1 at once.
 * ViewPresent answers through handleMessage with what 1 and a GoodsListResponseVo. Results are
 * appended to one list that GoodsAdapter reads through LoadMoreWrapper, and both the scroll
 * listener and handleMessage set the wrapper's load state.
 */
package com.calvono.basemodule.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsListResponseVo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class RecommendView implements IView {
    private Context context;
    private final RecyclerView recyclerView;
    private List<GoodsItemBean> list;
    private LoadMoreWrapper loadMoreWrapper;
    private boolean hasMorePages;
    private ViewPresent mPresenter;
    private int recommendPage = 1;
    private NestedScrollView scrollView;

    public RecommendView(View view) {
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // The view passed in must itself be the NestedScrollView, since it is cast directly, and
        // the RecyclerView is looked up beneath it.
        scrollView = (NestedScrollView) view;
        context = view.getContext();
        init();
    }

    private void init() {
        list = new ArrayList<>();
        mPresenter = new ViewPresent(ArtUtils.obtainAppComponentFromContext(context));
        // The first page is requested before the adapter is set up; its reply is observed on the
        // main thread, so it is handled after init has finished.
        mPresenter.recommendGoods(Message.obtain(this,1),recommendPage);
        ArtUtils.configRecyclerView(recyclerView, new GridLayoutManager(context, 2));
        GoodsAdapter mAdapter = new GoodsAdapter(list, 2);
        loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        recyclerView.setAdapter(loadMoreWrapper);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The bottom is reached when scrollY equals the child's height minus the
                // viewport's; e.g. a 3000px child in a 1200px view triggers only at scrollY 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // The flag is true only while more pages remain. The page number is bumped
                    // before the request is sent, and not again while that page is on its way.
                    if (loadMoreWrapper.getLoadState() == loadMoreWrapper.LOADING)
                        return;
                    // The flag starts false, so reaching the bottom before any page has come back
                    // shows the end state.
                    if (hasMorePages) {
                        recommendPage = recommendPage + 1;
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING);
                        mPresenter.recommendGoods(Message.obtain(RecommendView.this,1),recommendPage);
                    }else {
                        loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END);//没有更多数据了
                    }
                }
            }
        });
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 1, the recommend reply, is handled; other codes are ignored.
        switch (message.what) {
            case 1:
                GoodsListResponseVo goodsListResponseVo = (GoodsListResponseVo) message.obj;
                if (goodsListResponseVo.data != null && goodsListResponseVo.data.size() > 0) {
                    // E.g. page 3 with totalPage 3 ends paging, while page 2 of 3 keeps it on. A
                    // null or empty data list changes neither the flag nor the load state.
                    if (recommendPage >= goodsListResponseVo.totalPage) {
                        hasMorePages = false;
                    } else {
                        hasMorePages = true;
                    }
                    // Appending to the list the adapter holds, then notifying the wrapper, redraws
                    // the grid with old and new items together.
                    list.addAll(goodsListResponseVo.data);
                    loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE);
                    loadMoreWrapper.notifyDataSetChanged();
                }
                break;
        }

    }
}
