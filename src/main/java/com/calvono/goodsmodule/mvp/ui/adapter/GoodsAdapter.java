/*
 * Binds GoodsItemBean items into item_goods rows that show the product, its price and its shop.
 * Tapping a row opens the goods detail page by productId, and tapping the shop area opens
 * ShopActivity with the shop id. convert fills the fixed fields first. It then resets the optional
 * label line, crossed-out price and tag, and fills them only for items that carry majorLabels. The
 * tag also needs a non-empty priceTag.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.calvono.goodsmodule.mvp.ui.activity.ShopActivity;

import java.util.List;

/**
 * 商品
 */
public class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {


    /**
     * Stored from the constructor; SortInfoActivity passes 2.
     */
    private int flag;

    public GoodsAdapter(@Nullable List<GoodsItemBean> data, int flag) {
        super(R.layout.item_goods, data);
        this.flag = flag;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's data at the clicked position, so the one
                // listener set here works for every row.
                GoodsItemBean product = (GoodsItemBean) adapter.getData().get(position);
                GoodsInfoActivity.startMe(mContext, product.productId);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItemBean item) {
        //商品名
        helper.setText(R.id.tv_goodsName, item.productName);
        //现价
        helper.setText(R.id.tv_goodsPrice, "¥" + AmountUtil.doubleMoney(item.salePrice + ""));
        //商品图片
        GlideUtils.loadNormalImageAndInto(mContext, item.coverImage, helper.getView(R.id.iv_goods_icon));
        //商家图片
        GlideUtils.loadNormalImageAndInto(mContext, item.shopDTO.typeIcon, helper.getView(R.id.iv_icon));
        //商家名字
        helper.setText(R.id.tv_shop_name, item.shopDTO.shopName);

        // item.shopDTO is read for the icon, the name and this click, so each item is expected to
        // carry one.
        RelativeLayout rl_shop = helper.getView(R.id.rl_shop);
        // A new listener is set on every bind, so a reused row opens the shop of the item it now
        // shows and not that of the item it showed before.
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // shopId becomes a string by concatenation, so 42 is passed as "42".
                bundle.putString("shopId", item.shopDTO.shopId + "");
                ShopActivity.startMe(mContext, bundle);
            }
        });


        //商品特点:阿里巴巴｜直减｜包邮
        // Rows are reused, so the label line, crossed-out price and tag are reset before an item
        // without labels returns here.
        helper.setText(R.id.tv_goodsTag_sub, "");
        helper.setText(R.id.tv_oldPrice, "");
        helper.setGone(R.id.tv_tag, false);
        if (item.majorLabels == null || item.majorLabels.size() == 0) {
            return;
        }

        String tag = "";
        // Joins the labels with " ｜ " between them: ["a", "b", "c"] gives "a ｜ b ｜ c", and a
        // single label stands alone.
        for (int i = 0; i < item.majorLabels.size(); i++) {
            if (i == 0) {
                tag = item.majorLabels.get(i);
            } else {
                tag = tag + " ｜ " + item.majorLabels.get(i);
            }
        }
        helper.setText(R.id.tv_goodsTag_sub, tag);

        //划线价
        TextView tv_oldPrice = helper.getView(R.id.tv_oldPrice);
        TextViewUtils.setTextFlag(tv_oldPrice);
        // The crossed-out original price appears only for items with labels; the early return
        // above leaves it blank otherwise.
        tv_oldPrice.setText("¥" + AmountUtil.doubleMoney(item.originalPrice + ""));

        //商品标签--限时特价
        TextView tv_tag = helper.getView(R.id.tv_tag);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the tag.
        if (TextUtils.isEmpty(item.priceTag)) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(item.priceTag);
        }
    }
}
