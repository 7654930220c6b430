/*
 * Shows a static screen: initView supplies the layout, initData does nothing, and findViewById
 * only sets the title text, so nothing is loaded or requested.
 */
package com.calvono.usermodule.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.usermodule.R;

public class EnterpriseEntryActivity extends BaseActivity {

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_enterprise_entry;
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
        title.setText("企业入驻");
    }
}
