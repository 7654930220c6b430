/*
 * Shows a category screen made of a VerticalTabLayout and a vertically paging ViewPager2 that
 * holds one SortItemFragment per category. initData asks the presenter for the list with what = 1
 * and parent id "0". handleMessage passes the reply to bindTabAndPager, which builds the tabs and
 * the pages from that same list. setupWithViewPager links the two views both ways, so choosing a
 * tab turns the pager and turning the pager highlights the tab. flag and cateId, read back from
 * the arguments in initView, decide whether a back arrow appears and which page opens first.
 */
package com.calvono.goodsmodule.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.bar.TitleBar;
import com.calvono.basemodule.BaseFragment;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.SortResponseVo;
import com.calvono.goodsmodule.mvp.present.HomePresent;
import com.calvono.goodsmodule.mvp.ui.adapter.ClassfiyMenuTabAdapter;

import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * <p>描述：分类界面（Fragment）</p>
 */
@Route(path = "/sort/SortFragment")
public class SortFragment extends BaseFragment<HomePresent> implements IView {
    /**
     * Found in initData before the request is sent, because bindTabAndPager uses both views when
     * the reply comes in.
     */
    private VerticalTabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Only 1 adds the back arrow. Any other value leaves the title bar as laid out, including the
     * 0 that getInt returns when no arguments were set.
     */
    private int flag;
    /**
     * Root inflated in initView; initData searches it for its children, so initView has to run
     * first.
     */
    private View view;
    /**
     * Last category list delivered to handleMessage, kept after it is bound.
     */
    private List<SortResponseVo> list;

    private String cateId;//二级id

    /**
     * Used by the framework when it recreates the fragment; flag and cateId then come only from
     * the arguments.
     */
    public SortFragment() {
    }

    /**
     * When flag is 1, a back arrow is shown that finishes the host activity. When cateId is
     * non-empty, it picks the starting page whose category id matches it.
     */
    public SortFragment(int flag, String cateId) {
        this.flag = flag;
        this.cateId = cateId;
        // Kept in the arguments, so a fragment the system restores keeps them.
        Bundle arguments = new Bundle();
        arguments.putInt("flag", flag);
        arguments.putString("id_2", cateId);
        setArguments(arguments);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overwrites the fields set by the constructor, so a fragment built either way ends up
        // with the same values.
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
            cateId = getArguments().getString("id_2");
        }
        view = inflater.inflate(R.layout.fragment_sort, container, false);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        TitleBar titleBar = view.findViewById(R.id.title);
        if (flag == 1) {
            titleBar.setLeftIcon(R.mipmap.back_black_icon);
            titleBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        // Message.obtain(this) sends the reply back to this view, and what = 1 is the only case
        // handleMessage acts on.
        Message message = Message.obtain(this);
        message.what = 1;
        // "0" goes in as the parent id. SortItemFragment passes its own category id to this same
        // call to get that category's children.
        mPresenter.sortList(message, "0");
    }


    /**
     * 绑定tab和pager
     *
     * @param classfiys
     */
    private void bindTabAndPager(List<SortResponseVo> classfiys) {
        // Listeners go on before the adapter is set and before any page is chosen, so the jump to
        // the cateId page below reaches onPageSelected and its tab gets highlighted.
        setupWithViewPager(viewPager, tabLayout);
        // Gets the same list as the pager, so tab i and page i show the same category.
        ClassfiyMenuTabAdapter classfiyMenuTabAdapter = new ClassfiyMenuTabAdapter(getActivity(), classfiys);
        tabLayout.setTabAdapter(classfiyMenuTabAdapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The limit equals the list size, so every category page stays alive once it is created.
        // ViewPager2 rejects a limit of 0, so an empty list keeps a limit of 1.
        viewPager.setOffscreenPageLimit(Math.max(1, classfiys.size()));
        // Built on this fragment, so the page fragments belong to its child fragment manager and
        // follow its lifecycle.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Pages are created when needed, one for each position; the numeric id is turned
                // into a String with + "".
                return new SortItemFragment(classfiys.get(position).id + "", classfiys.get(position).colorPicUrl);//id和banner链接
            }

            @Override
            public int getItemCount() {
                return classfiys.size();
            }
        };
        viewPager.setAdapter(fragmentStateAdapter);
        // Ids are compared as strings and the first match wins. With cateId "12" and ids 5, 12,
        // 30, i becomes 1 and page 1 opens. If nothing matches, the pager stays on page 0 and this
        // method selects no tab.
        if (!TextUtils.isEmpty(cateId)) {
            for (int i = 0; i < classfiys.size(); i++) {
                SortResponseVo classfiy = classfiys.get(i);
                if (cateId.equals(classfiy.id + "")) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            // With no cateId, tab 0 is marked to match page 0, which the pager shows first.
            tabLayout.setTabSelected(0);
        }
    }

    /**
     * Links tab taps to the pager and page changes back to the tabs; bindTabAndPager calls it once
     * per reply.
     */
    public void setupWithViewPager(@Nullable ViewPager2 viewPager, @Nullable VerticalTabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabView tabView, int position) {
                // Turns the pager to the tapped position unless a null pager was passed.
                if (viewPager != null && viewPager.getAdapter().getItemCount() >= position) {
                    viewPager.setCurrentItem(position);
                }
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselected(TabView tabView, int i) {
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab strip on the page reached by swiping or by setCurrentItem.
                tabLayout.setTabSelected(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }

    @Nullable
    @Override
    public HomePresent obtainPresenter() {
        // Each fragment builds its own HomePresent from the app component obtained through the
        // host activity.
        return new HomePresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                // obj is cast to the list without a check; it is expected to be the reply to the
                // request sent from initData.
                list = (List<SortResponseVo>) message.obj;
                bindTabAndPager(list);
                break;
        }
    }

    /**
     * Left empty; presenter data arrives through handleMessage.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
