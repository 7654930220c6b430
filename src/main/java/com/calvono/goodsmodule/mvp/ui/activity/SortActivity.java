/*
 * Screen that hosts a SortFragment for one category id. startMe puts the id in the intent as the
 * string extra "id". initView reads it into cateId before returning the layout, and initData adds
 * the fragment with that id into R.id.framelayout on the first creation.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseActivity;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.ui.fragment.SortFragment;

@Route(path = "/sort/sortActivity")
public class SortActivity extends BaseActivity {
    @Autowired
    Bundle bundle;

    public static void startMe(Context context, int id) {
        Intent intent = new Intent(context, SortActivity.class);
        // Stored as a String because initView reads it with getStringExtra. An int extra would
        // read back as null.
        intent.putExtra("id", String.valueOf(id));
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        cateId = getIntent().getStringExtra("id");
        return R.layout.activity_sort;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added on the first start, with 1 and the id as arguments.
        SortFragment sortFragment = new SortFragment(1, cateId);
        transaction.add(R.id.framelayout, sortFragment).commit();
    }

    private String cateId;

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
