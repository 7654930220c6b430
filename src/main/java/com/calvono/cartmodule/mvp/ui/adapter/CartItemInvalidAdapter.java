/*
 * Binds read-only cart lines, with picture, name, spec and a price text. The divider is hidden on
 * the last line. No click, selection or quantity handling is set up.
 */
package com.calvono.cartmodule.mvp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.model.vo.CartListModel;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class CartItemInvalidAdapter extends BaseQuickAdapter<CartListModel.CartListBean, BaseViewHolder> {



    public CartItemInvalidAdapter(@Nullable List<CartListModel.CartListBean> data) {
        super(R.layout.adapter_cart_item_invalid, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CartListModel.CartListBean item) {

        GlideUtils.loadNormalImageAndInto(mContext, item.productCover, helper.getView(R.id.iv_goods_icon));
        helper.setText(R.id.tv_goods_name, item.productName);
        helper.setText(R.id.tv_goods_type, item.skuParam);
        // The price slot shows the bean's selected field after "¥", not a formatted salePrice.
        helper.setText(R.id.tv_goods_price, String.format("¥%s", item.selected));
        //判断最后一个,去除分割线
        if (getData().size() - 1 == helper.getLayoutPosition()) {
            // As in the item adapter, only the final position hides its divider, and the hidden
            // view keeps its space.
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }


    }


}
