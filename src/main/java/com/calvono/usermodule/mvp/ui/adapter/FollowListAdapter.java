/*
 * Shows followed entries: each row has a rounded cover image, a name, a product count, a fan count
 * and an entry button, plus a nested three-column grid of that entry's products. convert fills the
 * row and then initItemRv builds a fresh inner FollowListCommodityAdapter over the row's product
 * list. Tapping a product in the grid opens the goods detail route with that product's id.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.FollowListBean;
import com.calvono.usermodule.mvp.model.vo.ProductListBean;

import java.util.List;

public class FollowListAdapter extends BaseQuickAdapter<FollowListBean, FollowListAdapter.MBaseViewHoler> {

    public FollowListAdapter(int layoutResId, @Nullable List<FollowListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler holer, FollowListBean item) {
        RecyclerView rvCommodity = holer.getView(R.id.item_follow_list_commodity_rv);
        ImageView ivIcon = holer.getView(R.id.item_follow_list_iv);
        GlideUtils.GlideRadius(mContext, item.getCover(), ivIcon, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3));
        holer.setText(R.id.item_follow_list_name, item.getName());
        // The count is the size of the same list that feeds the nested grid, so the shown number
        // and the grid cells always agree.
        holer.setText(R.id.item_follow_list_commodity_num, "商品数：" + item.getProductList().size());
        holer.setText(R.id.item_follow_list_fans_num, "粉丝数：" + item.getStars());

        // Taps on the button reach the item-child click listener the owner sets on this adapter;
        // nothing handles them here.
        holer.addOnClickListener(R.id.item_follow_list_into_btn);

        initItemRv(rvCommodity, item.getProductList());
    }


    /**
     * Runs on every bind and replaces the layout manager and adapter, so a recycled row shows only
     * the current entry's products.
     */
    private void initItemRv(RecyclerView rvCommodity, List<ProductListBean> productList) {
        rvCommodity.setLayoutManager(new GridLayoutManager(mContext, 3));

        FollowListCommodityAdapter mAdapter = new FollowListCommodityAdapter(R.layout.item_follow_list_commodity_layout, productList);
        rvCommodity.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the product by clicked position in the inner adapter's data, which is
                // the productList passed in.
                ProductListBean bean = mAdapter.getData().get(position);
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    // The product id goes under the key "id" for the target screen.
                    bundle.putInt("id", bean.getProductId());
                    JumpUtils.intentActivity("/goods/goodsInfoActivity", bundle);
                }

            }
        });
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
