/*
 * Shows a goods list whose screen title comes from the "titleName" intent extra, with eight
 * default HomeModelVo rows drawn by a GoodsListAdapter in a vertical RecyclerView.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class GoddsListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private List<HomeModelVo> list;

    private String titleName;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Read here and used in initData, so initView must run before initData. If the extra is
        // absent, titleName is null and setTitle receives null.
        titleName = getIntent().getStringExtra("titleName");
        return R.layout.activity_goods_list;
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
        setTitle(titleName);
        // Fills the list field before GoodsListAdapter is constructed; otherwise the adapter would
        // receive null.
        initList();
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        GoodsListAdapter adapter = new GoodsListAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    void initList() {
        list = new ArrayList<>();
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
        list.add(new HomeModelVo());
    }

}
