/*
 * Shows goods as a list of rows: each row gets the product name, a formatted sale price, the cover
 * image, and the shop icon and name. When the item has major labels, the row also gets a joined
 * tag line, a struck-through original price and an optional price tag. A click on a row opens the
 * goods info route with that row's product id. The adapter list and the layout come from
 * BaseQuickAdapter, and convert is called once for each row it binds.
 */
package com.calvono.basemodule.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.utils.TextViewUtils;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {
    private int flag;

    public GoodsAdapter(@Nullable List<GoodsItemBean> data, final int flag) {
        super(R.layout.item_goods, data);
        this.flag = flag;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at click time, so clicks still
                // match rows after the list has been replaced or extended.
                GoodsItemBean data = (GoodsItemBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The product id is passed under the key "id", which the goods info screen is
                // expected to read.
                bundle.putInt("id", data.productId);
                JumpUtils.intentActivity("/goods/goodsInfoActivity", bundle);
            }
        });
    }

    @Override

    protected void convert(BaseViewHolder helper, GoodsItemBean item) {
        helper.setText(R.id.tv_goodsName, item.productName);
        // The price is turned into a string, formatted by AmountUtil and prefixed with the yuan
        // sign.
        helper.setText(R.id.tv_goodsPrice, "¥" + AmountUtil.doubleMoney("" + item.salePrice));
        GlideUtils.loadNormalImageAndInto(mContext, item.coverImage, helper.getView(R.id.iv_goods_icon));
        // Shop icon and shop name both come from the item's shopDTO.
        GlideUtils.loadNormalImageAndInto(mContext, item.shopDTO.typeIcon, helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_shop_name, item.shopDTO.shopName);
        RelativeLayout rl_shop = helper.getView(R.id.rl_shop);

        // Tags, struck-through original price and price tag are bound only when there is at least
        // one major label. Rows are reused, so they are reset first and stay empty without one.
        helper.setText(R.id.tv_goodsTag_sub, "");
        helper.setText(R.id.tv_oldPrice, "");
        helper.setGone(R.id.tv_tag, false);
        if (item.majorLabels != null && item.majorLabels.size() != 0) {
            // Labels are joined with a full-width bar, so ["A", "B", "C"] becomes "A ｜ B ｜ C".
            String tag = "";
            for (int i = 0; i < item.majorLabels.size(); i++) {
                if (i == 0) {
                    tag = item.majorLabels.get(i);
                } else {
                    tag += " ｜ " + item.majorLabels.get(i);
                }
            }

            helper.setText(R.id.tv_goodsTag_sub, tag + "");
            TextView tv_oldPrice = helper.getView(R.id.tv_oldPrice);
            //添加删除线
            TextViewUtils.setTextFlag(tv_oldPrice);
            tv_oldPrice.setText("¥" + AmountUtil.doubleMoney("" + item.originalPrice));

            //价格标签 mark
            TextView tv_tag = helper.getView(R.id.tv_tag);
            // A null or empty price tag hides the tag view. Otherwise the view is shown with the
            // tag text.
            if (TextUtils.isEmpty(item.priceTag)) {
                tv_tag.setVisibility(View.GONE);
            } else {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(item.priceTag);
            }
        }
    }
}
