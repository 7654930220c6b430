/*
 * Renders GoodsItemBean items as home_recommend cards showing a cover image, a crossed-out
 * original price and the current price. Tapping a card opens the goods detail page for its
 * productId.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.utils.TextViewUtils;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean;
import com.calvono.goodsmodule.mvp.ui.activity.GoodsInfoActivity;

import java.util.List;

public class CzzqAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {
    public CzzqAdapter(@Nullable List<GoodsItemBean> data) {
        super(R.layout.home_recommend, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up in the adapter's current data at the tapped position, so
                // one listener serves every card and follows changes to the data.
                GoodsItemBean product = (GoodsItemBean) adapter.getData().get(position);
                GoodsInfoActivity.startMe(mContext, product.productId);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItemBean item) {
        //划线原价
        TextView tv_price_old = helper.getView(R.id.tv_price_old);
        TextViewUtils.setTextFlag(tv_price_old);
        // Each price is a number turned into a string by concatenation before
        // AmountUtil.doubleMoney formats it. The original price gets a "¥" prefix, while the
        // current price gets a "元" suffix instead.
        helper.setText(R.id.tv_price_old, "¥" + AmountUtil.doubleMoney(item.originalPrice + ""));
        GlideUtils.loadNormalImageAndInto(mContext, item.coverImage, helper.getView(R.id.iv_goods_icon));
        helper.setText(R.id.tv_price_current, AmountUtil.doubleMoney(item.salePrice + "") + "元");
    }
}
