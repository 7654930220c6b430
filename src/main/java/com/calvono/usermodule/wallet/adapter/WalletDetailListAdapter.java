/*
 * Renders wallet flow entries as list rows: convert writes each item's description, signed amount
 * and creation time into three TextViews of the row layout passed to the constructor.
 */
package com.calvono.usermodule.wallet.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.usermodule.R;
import com.calvono.usermodule.wallet.bean.WalletFlowBean;

import java.util.List;

public class WalletDetailListAdapter extends BaseQuickAdapter<WalletFlowBean, WalletDetailListAdapter.MBaseViewHoler> {

    /**
     * Scratch value rewritten on every convert call; it carries nothing from one row to the next.
     */
    private String amount;

    public WalletDetailListAdapter(int layoutResId, @Nullable List<WalletFlowBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, WalletFlowBean item) {
        // Only type -1 is shown with a minus sign, and every other type gets a plus; for example,
        // type -1 with amount 5 shows "-5".
        if (item.getType() == -1) {
            amount = "-" + item.getAmount();
        } else {
            amount = "+" + item.getAmount();
        }
        helper.setText(R.id.item_fg_wallet_detail_list_name, item.getDescription());
        helper.setText(R.id.item_fg_wallet_detail_list_num, amount);
        helper.setText(R.id.item_fg_wallet_detail_list_time, item.getCreateTimeStr());
    }

    public static class MBaseViewHoler extends BaseViewHolder {

        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
