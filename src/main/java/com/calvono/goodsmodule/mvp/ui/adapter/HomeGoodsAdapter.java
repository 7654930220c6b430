/*
 * Supplies home-page goods rows for a list of HomeModelVo, bound by HomeGoodsHolder. The row
 * layout is picked from a flag given at construction.
 */
package com.calvono.goodsmodule.mvp.ui.adapter;

import android.view.View;

import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.HomeModelVo;
import com.calvono.goodsmodule.mvp.ui.holder.HomeGoodsHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

/**
 * 首页商品
 */
public class HomeGoodsAdapter extends DefaultAdapter<HomeModelVo> {

    /**
     * The flag is fixed for the adapter's lifetime, so all rows of one adapter share a layout and
     * viewType plays no part.
     */
    private String layoutFlag;

    /**
     * @param layoutFlag "1" 使用 goods_item1, 其他使用 goods_item2
     */
    public HomeGoodsAdapter(List<HomeModelVo> infos, String layoutFlag) {
        super(infos);
        this.layoutFlag = layoutFlag;
    }

    @Override
    public BaseHolder<HomeModelVo> getHolder(View v, int viewType) {
        return new HomeGoodsHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {

        // The literal comes first, so a null flag picks goods_item2 without an exception, as any
        // value other than "1" does.
        if ("1".equals(layoutFlag)) {
            return R.layout.goods_item1;
        } else {
            return R.layout.goods_item2;
        }
    }

}
