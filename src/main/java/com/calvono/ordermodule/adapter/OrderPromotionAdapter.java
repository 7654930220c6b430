/*
 * Gives each string in its list one row of the layout passed in. convert binds nothing, so every
 * row shows the layout unchanged and the string values are never read.
 */
package com.calvono.ordermodule.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderPromotionAdapter extends BaseQuickAdapter<String, OrderPromotionAdapter.MBaseViewHoler> {

    public OrderPromotionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, String bean) {


    }

    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
