/*
 * Binds a cart row so the tv_cart_ms_time text shows only at position 0; the bound CartGoodsVo is
 * not read.
 */
package com.calvono.cartmodule.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.model.vo.CartGoodsVo;

import me.jessyan.art.base.BaseHolder;

public class CartHolder extends BaseHolder<CartGoodsVo> {

    private final TextView textView;

    public CartHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_cart_ms_time);
    }

    @Override
    public void setData(CartGoodsVo data, int position) {
        if (position == 0) {
            // Setting visibility in both branches keeps a holder bound again at another position
            // from showing stale state.
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
