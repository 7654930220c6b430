/*
 * Binds each product line of one order inside the order list's nested list: product name, spec
 * text, cover image, quantity and price. AllOriderAdapter creates one of these per order row,
 * passing that order's product list.
 */
package com.calvono.ordermodule.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.ordermodule.R;
import com.calvono.ordermodule.model.vo.ProductDTOListBean;

import java.util.List;

public class OrderListItemRvAdapter extends BaseQuickAdapter<ProductDTOListBean, OrderListItemRvAdapter.MBaseViewHoler> {

    public OrderListItemRvAdapter(int layoutResId, @Nullable List<ProductDTOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, ProductDTOListBean bean) {
        helper.setText(R.id.item_order_list_item_shop, bean.getProductName());
        ImageView imageView = helper.getView(R.id.item_order_list_item_iv);
        // This second text field shows the spec parameters rather than a name.
        helper.setText(R.id.item_order_list_item_name, bean.getSpecParam());
        GlideUtils.loadNormalImageAndInto(mContext, bean.getProductCover(), imageView);
        helper.setText(R.id.item_order_list_item_number, "x" + bean.getCount());
        // The price is turned into a string before it is handed to AmountUtil.doubleMoney, and the
        // "¥" sign is added here.
        helper.setText(R.id.item_order_list_item_price, "¥" + AmountUtil.doubleMoney(bean.getProductPrice() + ""));

    }

    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
