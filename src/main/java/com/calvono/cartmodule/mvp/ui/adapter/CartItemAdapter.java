/*
 * Binds the cart lines of one shop. Each line shows the picture, name, spec, price, selection box
 * and quantity stepper. When the limit or the stock is zero, the stepper is removed and the box
 * hidden, and a label is shown instead. Quantity changes go to CartPresent.cartCount with the
 * line's position and bean. Box taps are registered as child clicks for the enclosing CartAdapter
 * to handle, and tapping a line opens the goods detail route with its productId.
 */
package com.calvono.cartmodule.mvp.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.JumpUtils;
import com.calvono.basemodule.utils.AmountUtil;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.basemodule.widget.GoodsNumView;
import com.calvono.cartmodule.R;
import com.calvono.cartmodule.mvp.model.vo.CartListModel;
import com.calvono.cartmodule.mvp.present.CartPresent;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class CartItemAdapter extends BaseQuickAdapter<CartListModel.CartListBean, BaseViewHolder> {

    /**
     * The parent shop row's layout position when this adapter was created, passed to each
     * GoodsNumView.
     */
    private int onePosition;
    private CartPresent cartPresent;

    public CartItemAdapter(@Nullable List<CartListModel.CartListBean> data, int onePosition, CartPresent cartPresent) {
        super(R.layout.adapter_cart_item, data);
        this.onePosition = onePosition;
        this.cartPresent = cartPresent;

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the list given to the constructor, the same one passed to super, so the
                // position indexes it.
                CartListModel.CartListBean productInfo = data.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", productInfo.productId);
                JumpUtils.intentActivity("/goods/goodsInfoActivity", bundle);
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CartListModel.CartListBean item) {

        GlideUtils.loadNormalImageAndInto(mContext, item.productCover, helper.getView(R.id.iv_goods_icon));
        helper.setText(R.id.tv_goods_name, item.productName);
        helper.setText(R.id.tv_goods_type, item.skuParam);
        // salePrice is turned into a string and formatted by AmountUtil, then shown after "¥".
        helper.setText(R.id.tv_goods_price, String.format("¥%s", AmountUtil.doubleMoney(item.salePrice+"")));

        CheckBox cb_select = helper.getView(R.id.cb_select);
        cb_select.setChecked(item.checked);
        GoodsNumView numView = helper.getView(R.id.goods_num);
        TextView tvWh = helper.getView(R.id.tv_wh);
        TextView cbInvalid = helper.getView(R.id.cb_invalid);
        // Registers the box as a child click, which the enclosing CartAdapter's child listener
        // handles.
        helper.addOnClickListener(R.id.cb_select);
        TextView stock = helper.getView(R.id.tv_stock);
        // Holders are reused, so these views are reset before the branches below change them.
        tvWh.setVisibility(View.GONE);
        cb_select.setVisibility(View.VISIBLE);
        numView.setVisibility(View.VISIBLE);
        cbInvalid.setVisibility(View.GONE);
        numView.setLimit(item.limit);
        numView.setStock(item.stock);
        // The listener captures this bind's bean but reads the holder position only when the
        // number changes.
        numView.setListener(new GoodsNumView.NumChangeListener() {
            @Override
            public void numChanged(int num) {
                cartPresent.cartCount(num, helper.getAdapterPosition(), item);
            }
        });
        // Limit 0 takes precedence over stock. The box goes INVISIBLE, keeping its space, while
        // the stepper and stock text go GONE.
        if (item.limit == 0) {
            //限购
            tvWh.setVisibility(View.VISIBLE);
            tvWh.setText("限购");
            stock.setVisibility(View.GONE);
            numView.setVisibility(View.GONE);
            cb_select.setVisibility(View.INVISIBLE);
            cbInvalid.setVisibility(View.VISIBLE);
        } else {
            //非限购
            if (item.stock > 2) {
                //多于两件
                stock.setVisibility(View.GONE);
            } else {
                //不多于两件
                if (item.stock == 0) {
                    //无货
                    tvWh.setVisibility(View.VISIBLE);
                    // Stock 0 gets the same treatment as limit 0, with a different label.
                    tvWh.setText("无货");
                    stock.setVisibility(View.GONE);
                    numView.setVisibility(View.GONE);
                    cb_select.setVisibility(View.INVISIBLE);
                    cbInvalid.setVisibility(View.VISIBLE);
                } else {
                    //库存紧张，提示剩余件数
                    stock.setText("仅剩" + item.stock + "件");
                    // Only stock 1 or 2 gets here. For example, stock 2 shows "仅剩2件".
                    stock.setVisibility(View.VISIBLE);
                }
            }

        }

        // The stepper is given its count, ids and both positions after its limit and stock are
        // set.
        numView.setNum(item.count);
        numView.setGoodsId(item.productId);
        numView.setCartId(item.cartId);
        numView.setProductId(item.productId);
        numView.setIndex(helper.getAdapterPosition());
        numView.setOnePosition(onePosition);

        //判断最后一个,去除分割线
        if (getData().size() - 1 == helper.getLayoutPosition()) {
            // The last line hides its divider. With three lines, only position 2 hides it.
            // setVisible keeps the space.
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }


    }


}
