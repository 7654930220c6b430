/*
 * Shows the SKU options of a goods detail response as selectable tags and keeps a quantity widget
 * in step with the chosen SKU. The constructor takes the SKU list from the response, looks up the
 * tag layout and count widget, then builds the tag adapter with the first SKU preselected. Each
 * later tag selection swaps the stored SKU, resets the quantity to 1, applies that SKU's stock and
 * the response-wide purchase limit, and notifies the optional listener. getCount reads the
 * quantity back from the count widget.
 */
package com.calvono.goodsmodule.mvp.ui.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvono.basemodule.widget.GoodsNumView;
import com.calvono.goodsmodule.R;
import com.calvono.goodsmodule.mvp.model.vo.responsevo.GoodsInfoResponseVo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.jessyan.art.utils.ArtUtils;

/*
 * 选择商品配置
 * */
public class GoodsInfoLyout2 implements View.OnClickListener {
    private View view;
    private Context context;
    private TagFlowLayout flowLayout;
    /**
     * Chosen SKU; null until the select listener fires, even though the first tag starts out
     * selected, and set back to null when the selection becomes empty.
     */
    private GoodsInfoResponseVo.SkuDTOBean skuDTOBean;
    private int num = 1;
    private GoodsNumView tv_goods_count;
    private List<GoodsInfoResponseVo.SkuDTOBean> list;
    private GoodsInfoResponseVo responseVo;
    private SelectedListener selectedListener;

    public GoodsInfoLyout2(View view, Context context,GoodsInfoResponseVo responseVo) {
        this.view = view;
        this.context = context;
        this.responseVo=responseVo;
        // The adapter works on this same list, not a copy; it must be non-empty because
        // setFlowView reads its first element.
        list=responseVo.skuList;
        initView();
        addData();
    }

    void initView() {
        flowLayout = view.findViewById(R.id.flowlayout);
        tv_goods_count = view.findViewById(R.id.tv_goods_count);
    }

    void addData() {
        setFlowView();
    }

    /*
     * 设置布局界面
     * */
    @SuppressLint("ResourceType")
    void setFlowView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ArtUtils.dip2px(context, 12),
                ArtUtils.dip2px(context, 12), 0, 0);

        // Clears tags left from any earlier build before the new adapter adds its views.
        if (flowLayout != null)
            flowLayout.removeAllViews();
        TagAdapter<GoodsInfoResponseVo.SkuDTOBean> tagAdapter = new TagAdapter<GoodsInfoResponseVo.SkuDTOBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsInfoResponseVo.SkuDTOBean sku) {
                // Each tag is inflated from item_goods_select with no parent, so that layout's
                // root must be a TextView; its text is the SKU's specParam.
                TextView mTextView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_goods_select, null);
                mTextView.setText(sku.specParam);
                return mTextView;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        // Preselects the first tag and mirrors it below by giving the count widget that SKU's
        // stock and the limit, without setting skuDTOBean or calling the listener.
        tagAdapter.setSelectedList(0);

        tv_goods_count.setStock(list.get(0).stock);

        tv_goods_count.setLimit(responseVo.limit);
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // If several positions are in the set, only the one the iterator returns first is
                // used; on an empty set only skuDTOBean is cleared and the count widget keeps its
                // last stock and limit.
                if (selectPosSet.size() > 0) {
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    int i = iterator.next();
                    skuDTOBean=list.get(i);
                    // Quantity resets to 1 before the new stock and limit are applied, so a count
                    // chosen for the old SKU is not carried over.
                    tv_goods_count.setNum(1);

                    tv_goods_count.setStock(skuDTOBean.stock);

                    tv_goods_count.setLimit(responseVo.limit);
                    // The listener is optional and is called only for a non-empty selection.
                    if (selectedListener != null)
                        selectedListener.selected(skuDTOBean);
                }else {
                    skuDTOBean=null;
                }
            }
        });
    }

    /*
     * 获取购买数量
     * */
    public int getCount() {
        // Reads the quantity straight from the count widget, which the selection handler resets to
        // 1 on each SKU change.
        return tv_goods_count.getNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /*设置选中的事件*/
    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Callback for a new tag selection; it receives the SKU at the selected position.
     */
    public interface SelectedListener {
        void selected(GoodsInfoResponseVo.SkuDTOBean skuDTOBean);
    }
}
