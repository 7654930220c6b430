package com.calvono.cartmodule.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvono.basemodule.BaseActivity;
import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.ui.fragment.CartFragment;

/**
 * Callers must use this exact path string, spelled as written, to reach the activity through the
 * router.
 */
@Route(path = "/cart/cartActviity")
public class CartActivity extends BaseActivity {
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_cart;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null)
            return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        CartFragment fragment = new CartFragment(1);

        // commit() schedules the transaction, so the fragment is attached after initData returns,
        // not during it.
        transaction.add(R.id.framelayout, fragment).commit();

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
