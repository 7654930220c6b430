/*
 * Builds the home screen: a search bar with rotating hint words, a toolbar, a pull-to-refresh list
 * and a floating bottom banner. findViewByid binds the views and click handlers. initData then
 * sets up the search hint and adapter before it sends two presenter requests, a logo request
 * tagged 4 and a bottom-banner request tagged 5. handleMessage routes each reply by its what code,
 * and the reply code uses listAdapter and search_text. The presenter's countdown is stopped both
 * when the banner is closed and when the view is destroyed.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseFragment;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.utils.PublicModelItentUtils;
import com.calvono.basemodule.utils.StatusBarUtil;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.HomeHeaderColor;
import com.calvono.goodsmodule.mvp.present.HomePresent;
import com.calvono.goodsmodule.mvp.ui.activity.SearchActivity;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stone.persistent.recyclerview.adapter.MainListAdapter;
import com.stone.persistent.recyclerview.helper.SyncScrollHelper;
import com.stone.persistent.recyclerview.library.ParentRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/goods/HomeFragment")
public class HomeFragmentNew extends BaseFragment<HomePresent> implements IView {
    private MainListAdapter listAdapter;
    private ParentRecyclerView main_recycler_view;
    private SmartRefreshLayout main_refresh_layout;
    private VerticalTextview search_text;
    private ConstraintLayout main_toolbar;
    private ConstraintLayout main_search_layout;
    private ImageView main_back_img1;
    private ImageView main_back_img2;
    private View main_search_back;
    private ImageView main_top_logo;
    private TextView main_scan;
    private View rootView;
    private Handler uiHandler;
    private final static int MSG_TYPE_TABS_LOADED = 1;
    private RelativeLayout rl_buttom;//底部浮动的活动view
    private TextView tv_buttom_title, tv_buttom_time;
    private ImageView iv_buttom_bg, iv_buttom_close;

    private static int MSG_TYPE_REFRESH_FINISHED = 0;
    /**
     * These two tags are the what codes that link each request to its case in handleMessage. They
     * must stay final with constant initialisers, because Java allows only compile-time constants
     * as case labels.
     */
    private final int homeLogoRequestTag=4;
    private final int homeButtomTag=5;
    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with a null parent, so rootView is the detached root. Every findViewById in
        // this class goes through it.
        rootView = layoutInflater.inflate(R.layout.fragmetn_home_new, null);
        return rootView;
    }

    @Override
    public void findViewByid() {
        search_text = rootView.findViewById(R.id.search_text);
        main_recycler_view = rootView.findViewById(R.id.main_recycler_view);
        main_refresh_layout = rootView.findViewById(R.id.main_refresh_layout);
        main_toolbar = rootView.findViewById(R.id.main_toolbar);
        main_search_layout = rootView.findViewById(R.id.main_search_layout);
        main_back_img1 = rootView.findViewById(R.id.main_back_img1);
        main_back_img2 = rootView.findViewById(R.id.main_back_img2);
        main_search_back = rootView.findViewById(R.id.main_search_back);
        main_top_logo = rootView.findViewById(R.id.main_top_logo);
        main_scan = rootView.findViewById(R.id.main_scan);

        rl_buttom=rootView.findViewById(R.id.rl_buttom);
        iv_buttom_close=rootView.findViewById(R.id.iv_buttom_close);
        tv_buttom_title=rootView.findViewById(R.id.tv_buttom_title);
        tv_buttom_time=rootView.findViewById(R.id.tv_buttom_time);
        iv_buttom_bg=rootView.findViewById(R.id.iv_buttom_bg);


        // The search bar and the rotating hint text (see initSearch) both open SearchActivity with
        // no extras.
        main_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });

        main_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan button opens a mini-program page at a fixed path. It does not start a
                // scanner here.
                PublicModelItentUtils.gotominiProgram(getActivity(), "/Live/pages/index/index");
            }
        });

        rootView.findViewById(R.id.main_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("敬请期待");
            }
        });

        // Closing the banner hides it and also stops the presenter's countdown. Without endTime
        // the timer would keep updating tv_buttom_time after the banner is gone.
        iv_buttom_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_buttom.setVisibility(View.GONE);
                mPresenter.endTime();
            }
        });
    }

    /**
     * Receives HomeHeaderColor events on the main thread and gives four header views the same
     * background. Color.parseColor throws IllegalArgumentException on a string it cannot parse,
     * and any view set before that stays changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHeaderColor(HomeHeaderColor headerColor) {
        main_toolbar.setBackgroundColor(Color.parseColor(headerColor.color));
        main_search_layout.setBackgroundColor(Color.parseColor(headerColor.color));
        main_back_img1.setBackgroundColor(Color.parseColor(headerColor.color));
        main_back_img2.setBackgroundColor(Color.parseColor(headerColor.color));
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Turns off fitsSystemWindows on the activity root, so the toolbar can draw under the
        // status bar.
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);

        // Order matters: initAdapter must create listAdapter before the logo request is sent,
        // because that reply calls listAdapter.setRecommendTitle. initSearch fills in a default
        // hint, which a keyword list from the reply later replaces.
        initSearch();
        initAdapter();


        mPresenter.homeLogo(Message.obtain(this,homeLogoRequestTag));
        // The string "buttom" goes to the presenter as the banner key. Only the first entry of the
        // reply is shown.
        mPresenter.homeButtom(Message.obtain(this, homeButtomTag),"buttom");
        ArtUtils.configRecyclerView(main_recycler_view, new LinearLayoutManager(getActivity()));
        main_recycler_view.setAdapter(listAdapter);

        //利用SyncScrollerHelper框架将刷新与RecyclerView的滚动同步
        SyncScrollHelper syncScrollerHelper = new SyncScrollHelper(this);
        syncScrollerHelper.initLayout();
        //同步RecyclerView滚动
        syncScrollerHelper.syncRecyclerViewScroll(main_recycler_view);
        //同步 刷新组件的下拉与RecyclerView的滚动
        syncScrollerHelper.syncRefreshPullDown(main_refresh_layout);

    }

    @Nullable
    @Override
    public HomePresent obtainPresenter() {
        // The presenter is built from the application component, which is taken from the hosting
        // activity.
        return new HomePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    /**
     * The hint list starts with a single placeholder entry. The keyword array from the logo reply
     * can replace it later. setTextList needs an ArrayList, and the cast is valid because the list
     * was created as an ArrayList.
     */
    private void initSearch() {
        List<String> list = new ArrayList<>();
        list.add("商品搜索");

        search_text.setTextList((ArrayList<String>) list);
        search_text.setText(14, 5, getResources().getColor(R.color.gray_99));
//每条文字停留时间
        search_text.setTextStillTime(4000);
//切换动画时间
        search_text.setAnimTime(400);
        search_text.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll of the hint text follows the fragment's lifecycle: it starts in onResume and
        // stops in onPause, so it never runs while the fragment is hidden.
        search_text.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        search_text.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped before super.onDestroyView, so the timer does not outlive the
        // views it updates.
        mPresenter.endTime();
        super.onDestroyView();
    }


    /**
     * Creates listAdapter and sets up the refresh header. main_refresh_layout is looked up again
     * here through the RefreshLayout interface.
     */
    private void initAdapter() {
        listAdapter = new MainListAdapter((AppCompatActivity) getActivity());
        RefreshLayout refreshLayout = rootView.findViewById(R.id.main_refresh_layout);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setAccentColor(getResources().getColor(R.color.white));

        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull only closes the header after a 1000 ms delay. It does not request any
                // data again.
                refreshLayout.finishRefresh(1000);

            }
        });


    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {

            case homeLogoRequestTag:
                // A null reply body is ignored, and the logo and keywords keep their current
                // values.
                if (message.obj == null) {
                    return;
                }
                // getString and getJSONArray throw JSONException if a key is missing, and every
                // later step is skipped. For example, if "keyword" is missing, the logo has
                // already loaded, but setRecommendTitle is never called.
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    String logoUrl = jsonObject.getString("logo");
                    String recommendTitle = jsonObject.getString("recommendTitle");
                    String recommendBg = jsonObject.getString("recommendBg");
                    //logo
                    GlideUtils.loadNormalImageAndInto(getActivity(), logoUrl, main_top_logo);
                    //关键字
                    JSONArray keyword = jsonObject.getJSONArray("keyword");
                    listAdapter.setRecommendTitle(recommendTitle, recommendBg);
                    // An empty keyword array keeps the current hint list. Otherwise each element,
                    // read as a string, becomes one rotating hint.
                    if (keyword != null && keyword.length() > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < keyword.length(); i++) {
                            list.add(keyword.getString(i));
                        }


                        search_text.setTextList((ArrayList<String>) list);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case homeButtomTag:
                // The unchecked cast assumes the presenter replies with a list of PublicIntentVo.
                // A null or empty list hides the banner.
                List<PublicIntentVo> buttomList = (List<PublicIntentVo>) message.obj;
                if (buttomList != null && buttomList.size() > 0) {
                    final PublicIntentVo intentVo = buttomList.get(0);
                    rl_buttom.setVisibility(View.VISIBLE);
                    tv_buttom_title.setText(intentVo.detail.title);
                    // The presenter runs the countdown, writing to tv_buttom_time. It also
                    // receives rl_buttom.
                    mPresenter.startTime(getActivity(), tv_buttom_time, intentVo.detail.countdown, rl_buttom);
                    GlideUtils.loadNormalImageAndInto(getActivity(), intentVo.detail.image, iv_buttom_bg);
                    rl_buttom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the banner passes the whole first entry to publicIntent.
                            PublicModelItentUtils.publicIntent(getActivity(), intentVo);
                        }
                    });
                } else {
                    rl_buttom.setVisibility(View.GONE);
                }

                break;
        }
    }

}
