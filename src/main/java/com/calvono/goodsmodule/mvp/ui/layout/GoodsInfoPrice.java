/*
 * Looks up the current, old and VIP price text views in a goods detail view at construction;
 * initData runs right after but sets no values, so the prices shown are whatever the layout holds.
 */
package com.calvono.goodsmodule.mvp.ui.layout;

import android.view.View;
import android.widget.TextView;

import com.calvono.goodsmodule.R;

/*商品详情的价格*/
public class GoodsInfoPrice {
    private View view;
    private TextView tv_price;
    private TextView tv_priceOld;
    private TextView tv_priceVip;

    public GoodsInfoPrice(View view) {
        this.view = view;
        initView();
        initData();
    }

    void initView() {
        tv_price = view.findViewById(R.id.tv_price);
        tv_priceOld = view.findViewById(R.id.tv_price_old);
        tv_priceVip = view.findViewById(R.id.tv_price_vip);
    }

    void initData() {

    }

}
