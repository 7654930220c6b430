/*
 * Lists comments in a vertical RecyclerView, drawn by a CommentAdapter from seven default
 * HomeModelVo entries that initList builds locally.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class CommentActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private List<HomeModelVo> list;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_comment;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("评论");
        // Must run before the adapter is built, because CommentAdapter takes the list field, which
        // is null until initList assigns it.
        initList();
        CommentAdapter adapter = new CommentAdapter(list);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list field with a fresh list of seven default-constructed entries on each call.
     * The count sets how many rows are shown.
     */
    void initList() {
        list = new ArrayList<>();
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
    }

}
