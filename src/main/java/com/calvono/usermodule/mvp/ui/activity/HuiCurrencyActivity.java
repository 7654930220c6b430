/*
 * Builds a list screen whose header is restyled in code. initData swaps the header's background,
 * back icon and title colour, then attaches an adapter on a vertical LinearLayoutManager. All
 * setup happens in initData rather than in findViewById.
 */
package com.calvono.usermodule.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.basemodule.BaseActivity;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.ui.adapter.HuiCurrencyAdapter;

public class HuiCurrencyActivity extends BaseActivity {


    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hui_currency;
    }

    public int getTitleBarId() {
        return 0;
    }

    public void initData(@Nullable Bundle savedInstanceState) {
        // The background, back icon and title colour set here replace whatever the layout defines
        // for those views, on this screen only.
        RelativeLayout relativeLayout = findViewById(R.id.rl_header_layout);
        relativeLayout.setBackgroundColor(Color.parseColor("#FF5959"));

        ImageView imageView = findViewById(R.id.img_back);
        imageView.setImageResource(R.mipmap.back_white_icon);

        TextView title = findViewById(R.id.title);
        title.setText("我的国惠币");
        title.setTextColor(this.getResources().getColor(R.color.white));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter receives only the context; no rows are passed from this activity.
        HuiCurrencyAdapter adapter = new HuiCurrencyAdapter(this);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        recyclerView.setAdapter(adapter);
    }
}
