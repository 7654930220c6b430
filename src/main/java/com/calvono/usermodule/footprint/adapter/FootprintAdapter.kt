/*
 * Fills each row of item_footprint_list from a FootprintModel.DataBase entry: an optional time
 * header, the shop icon and name, the product cover, name and price. FootprintHolder looks up the
 * row's views once, in its constructor, and keeps them in fields. convert then writes the item
 * into those cached views each time a row is bound, with no further view lookups.
 */
package com.calvono.usermodule.footprint.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calvono.basemodule.utils.GlideUtils
import com.calvono.usermodule.R
import com.calvono.usermodule.footprint.model.FootprintModel

class FootprintAdapter :
    BaseQuickAdapter<FootprintModel.DataBase, FootprintAdapter.FootprintHolder>(
        R.layout.item_footprint_list
    ) {
    override fun convert(helper: FootprintHolder?, item: FootprintModel.DataBase?) {
        // Only type 0 shows operateTime. The model's default of -1, any other value and a null
        // item all take the GONE branch.
        if (item?.type==0){
            helper?.mTime?.visibility = View.VISIBLE
            helper?.mTime?.text = item.operateTime
        }else{
            helper?.mTime?.visibility = View.GONE
        }
        // The shop's shopType string is used as the image source for the shop status icon.
        GlideUtils.loadNormalImageAndInto(mContext,item?.shopDTO?.shopType,helper?.orderCommodityShopStatus)
        helper?.orderCommodityShopName?.text = item?.shopDTO?.shopName
        GlideUtils.loadNormalImageAndInto(mContext,item?.productCover,helper?.orderCommodityIv)
        helper?.orderCommodityName?.text = item?.productName
        // A sale price of 12.5 shows as "12.5" and 10.0 as "10.0". With a null item the text
        // becomes "null".
        helper?.orderCommodityPrice?.text = (item?.salePrice).toString()
        // This row never shows a quantity, so the number view is always hidden.
        helper?.orderCommodityNumber?.visibility = View.GONE


    }

    class FootprintHolder : BaseViewHolder {
        var mTime:TextView? = null
        var orderCommodityShopStatus: ImageView? = null
        var orderCommodityShopName:TextView? = null
        var orderCommodityIv: ImageView? = null
        var orderCommodityName:TextView? = null
        var orderCommodityNumber:TextView? = null
        var orderCommodityPrice:TextView? = null
        constructor (itemView: View) : super(itemView) {
            mTime = itemView.findViewById(R.id.tv_time)
            orderCommodityShopStatus = itemView.findViewById(R.id.order_commodity_shop_status)
            orderCommodityShopName = itemView.findViewById(R.id.order_commodity_shop_name)
            orderCommodityIv = itemView.findViewById(R.id.order_commodity_iv)
            orderCommodityName = itemView.findViewById(R.id.order_commodity_name)
            orderCommodityNumber = itemView.findViewById(R.id.order_commodity_number)
            orderCommodityPrice = itemView.findViewById(R.id.order_commodity_price)
            // Taps on these two child views reach the adapter's child-click listener rather than
            // the row click.
            addOnClickListener(R.id.item_my_collection_join)
            addOnClickListener(R.id.order_commodity_shop)
        }
    }
}
