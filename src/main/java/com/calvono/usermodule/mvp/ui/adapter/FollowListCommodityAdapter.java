/*
 * Fills one cell of the nested product grid with a product's cover image, rounded by the dp_3
 * dimension, its name, formatted sale price and unit; FollowListAdapter creates one instance per
 * followed entry.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.ProductListBean;

import java.util.List;

public class FollowListCommodityAdapter extends BaseQuickAdapter<ProductListBean, FollowListCommodityAdapter.MBaseViewHoler> {

    public FollowListCommodityAdapter(int layoutResId, @Nullable List<ProductListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler holer, ProductListBean item) {
        ImageView ivIcon = holer.getView(R.id.item_follow_list_commodity_iv);
        GlideUtils.GlideRadius(mContext, item.getCoverImage(), ivIcon, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3));
        holer.setText(R.id.item_follow_list_commodity_name, item.getProductName());
        // Appending "" turns the numeric sale price into a String, the form passed to
        // AmountUtil.doubleMoney here.
        holer.setText(R.id.item_follow_list_commodity_price, AmountUtil.doubleMoney(item.getSalePrice() + ""));
        holer.setText(R.id.item_follow_list_commodity_format, item.getUnit());
    }


    /**
     * The base adapter builds holders of this type from its type argument, handing the inflated
     * item view to this constructor.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
