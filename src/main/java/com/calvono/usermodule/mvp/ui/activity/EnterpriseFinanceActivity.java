/*
 * Shows a static list screen: initView supplies the layout, findViewById sets the title and
 * attaches an adapter to the RecyclerView on a vertical LinearLayoutManager, and initData stays
 * empty.
 */
package com.calvono.usermodule.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.ui.adapter.EnterpriseFinanceAdapter;

public class EnterpriseFinanceActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_enterprise_finance;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void findViewById() {
        TextView title= findViewById(R.id.title);
        title.setText("企业财报");

        recyclerView= findViewById(R.id.recyclerView);
        //适配器
        EnterpriseFinanceAdapter adapter = new EnterpriseFinanceAdapter(this);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        recyclerView.setAdapter(adapter);
    }
}
