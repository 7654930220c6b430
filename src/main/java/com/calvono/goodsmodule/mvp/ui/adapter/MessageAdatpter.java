/*
 * Inflates an item_message_home row for each MessageBean through BaseQuickAdapter.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.bean.MessageBean;

import java.util.List;

public class MessageAdatpter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdatpter(@Nullable List<MessageBean> data) {
        // The layout is fixed, and the list passed in becomes the adapter's data.
        super(R.layout.item_message_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

    }
}
