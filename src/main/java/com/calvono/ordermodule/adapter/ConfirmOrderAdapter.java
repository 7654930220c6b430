/*
 * Binds each goods entry of an order confirmation into the item_confirm_order row. The row shows a
 * rounded icon loaded through GlideUtils, the name, the SKU text, the price after "¥ " and the
 * count after "x".
 */
package com.calvono.ordermodule.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.model.ConfirmOrderModel;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.ordermodule.R;

import java.util.List;

public class ConfirmOrderAdapter extends BaseQuickAdapter<ConfirmOrderModel.GoodsModel, BaseViewHolder> {


    public ConfirmOrderAdapter(@Nullable List<ConfirmOrderModel.GoodsModel> data) {
        super(R.layout.item_confirm_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderModel.GoodsModel item) {

        GlideUtils.GlideRadius(mContext, item.goodsIcon, helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_goods_name, item.goodsName);
        helper.setText(R.id.tv_sku, item.goodsSku);
        // Fields are read straight from the model, so a null price is shown as "¥ null" by string
        // concatenation.
        helper.setText(R.id.tv_price, "¥ " + item.price);
        helper.setText(R.id.tv_count, "x" + item.count);

    }
}
