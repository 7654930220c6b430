/*
 * Shows a recommend detail screen with an image banner above a vertical list of two comment rows.
 * initData sets the title, fills the banner, then builds the list field and hands it to a
 * CommentAdapter.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.basemodule.utils.ViewUtils;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.adapter.CommentAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class RecommendInfoActivity extends BaseActivity {

    private Banner banner;
    private RecyclerView recyclerView;

    private List<HomeModelVo> list;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_recommend_info;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        banner = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("校长推荐");
        initBanner();
        // Must come before the adapter is constructed, because CommentAdapter takes the list
        // field, which is null until initList sets it.
        initList();
        CommentAdapter adapter = new CommentAdapter(list);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    void initList(){
        // Each call replaces the field with a new two-entry list, and that count decides how many
        // comment rows appear.
        list = new ArrayList<>();
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
    }

    void initBanner(){
        // This local list shadows the list field, so the four banner URLs never touch the comment
        // list.
        List<String> list = new ArrayList<>();
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg");
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic259ohaj30ci08c74r.jpg");
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2b16zuj30ci08cwf4.jpg");
        list.add("http://ww4.sinaimg.cn/large/006uZZy8jw1faic2e7vsaj30ci08cglz.jpg");
        // Shows one slide per URL. The listener receives the tapped slide's position, but its body
        // is empty.
        ViewUtils.initBanner(banner,list, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

}
