/*
 * Binds a cart row so the tv_adress_default label shows only at position 0; the bound CartGoodsVo
 * is not read.
 */
package com.calvono.cartmodule.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.model.vo.CartGoodsVo;

import me.jessyan.art.base.BaseHolder;

public class AddressHolder extends BaseHolder<CartGoodsVo> {
    private TextView tv_adress_default;

    public AddressHolder(View itemView) {
        super(itemView);
        tv_adress_default = itemView.findViewById(R.id.tv_adress_default);
    }

    @Override
    public void setData(CartGoodsVo data, int position) {
        if (position == 0) {
            // Both branches set visibility, so a holder bound again at another position doesn't
            // keep the earlier state.
            tv_adress_default.setVisibility(View.VISIBLE);
        } else {
            tv_adress_default.setVisibility(View.GONE);
        }
    }
}
