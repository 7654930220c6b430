/*
 * Shows a titled screen whose recommend section holds a vertical goods list, and tapping any item
 * opens GoodsInfoActivity. initData sets the title and passes the layout_recom container to
 * initRecommendLayout, which finds and wires the list and heading inside that container.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.adapter.HomeGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.DefaultAdapter;
import me.jessyan.art.utils.ArtUtils;

public class FpActivity extends BaseActivity{

    private LinearLayout ll_recom;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_fp;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        ll_recom = findViewById(R.id.layout_recom);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("扶贫专区");
        initRecommendLayout(ll_recom,"推荐");
    }

    /**
     * Looks up the RecyclerView and title TextView inside the given view rather than the whole
     * activity, so both ids must exist within that container. The five rows are built from
     * HomeModelVo entries that each hold two empty strings.
     */
    void initRecommendLayout(View view,String title){
        RecyclerView recyclerView = view.findViewById(R.id.rv_goods_list2);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        List<HomeModelVo> list = new ArrayList<>();
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        list.add(new HomeModelVo("",""));
        HomeGoodsAdapter adapter = new HomeGoodsAdapter(list,"2");
        // The layout manager is configured before the adapter is attached, giving a single
        // vertical column of five rows.
        ArtUtils.configRecyclerView(recyclerView,new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                Intent intent = new Intent(FpActivity.this,GoodsInfoActivity.class);
                startActivity(intent);
            }
        });
    }

}
