/*
 * Row holder for HomeModelVo items that finds the iv_goods image once, when it is created. setData
 * is empty, so no item is drawn into it.
 */
package com.calvono.goodsmodule.mvp.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;

import me.jessyan.art.base.BaseHolder;

public class HomeGoodsHolder extends BaseHolder<HomeModelVo> {
    private final ImageView iv_goods;
    private Context context;

    public HomeGoodsHolder(View view) {
        super(view);
        iv_goods = view.findViewById(R.id.iv_goods);
    }

    @Override
    public void setData(HomeModelVo data, int position) {
    }
}
