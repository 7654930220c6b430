/*
 * Binds each bank entry into the item_bank_list row layout: the bank name goes to a text view and
 * the logo is loaded into an icon view through GlideUtils, while BaseQuickAdapter handles
 * inflation and recycling.
 */
package com.calvono.usermodule.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.basemodule.utils.GlideUtils;
import com.calvono.usermodule.R;
import com.calvono.usermodule.mvp.model.vo.BankListResponseVo;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankListResponseVo, BaseViewHolder> {
    public BankAdapter(@Nullable List<BankListResponseVo> data) {
        super(R.layout.item_bank_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListResponseVo item) {

        helper.setText(R.id.tv_name,item.bankName);
        // mContext is supplied by BaseQuickAdapter, not by this class.
        GlideUtils.loadNormalImageAndInto(mContext, item.bankLogo, helper.getView(R.id.iv_icon));

    }
}
