/*
 * Binds a collected product: shop name, an optional shop-type badge image, product name, price
 * with a ¥ prefix and a rounded cover image. Three child views are registered for clicks, so the
 * owner's item-child listener tells cancel, row and shop taps apart by view id.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.Check;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.CollectionListBean;

import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<CollectionListBean, MyCollectionAdapter.MBaseViewHoler> {

    public MyCollectionAdapter(int layoutResId, @Nullable List<CollectionListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler holer, CollectionListBean item) {
        // getShopDTO() must be non-null for every item, since it is dereferenced here and twice
        // below.
        holer.setText(R.id.order_commodity_shop_name, item.getShopDTO().getShopName());


        ImageView status = holer.getView(R.id.order_commodity_shop_status);
        ImageView ivImg = holer.getView(R.id.order_commodity_iv);

        // The shop-type value is the image source for the badge; when it is empty the badge is
        // hidden, and the VISIBLE branch restores a badge that a recycled row had hidden.
        if (Check.isEmpty(item.getShopDTO().getShopType())) {
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);
            GlideUtils.loadNormalImageAndInto(mContext, item.getShopDTO().getShopType(), status);

        }

        holer.setText(R.id.order_commodity_name, item.getProductName());
        // The price becomes a String before AmountUtil.doubleMoney formats it, and the ¥ sign is
        // put in front of the result.
        holer.setText(R.id.order_commodity_price, "¥" + AmountUtil.doubleMoney(item.getSalePrice() + ""));



        GlideUtils.GlideRadius(mContext, item.getProductCover(), ivImg, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2));

        holer.addOnClickListener(R.id.item_my_collection_cancel);
        holer.addOnClickListener(R.id.item_my_collection_parent_ll);
        holer.addOnClickListener(R.id.order_commodity_shop);
    }


    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
