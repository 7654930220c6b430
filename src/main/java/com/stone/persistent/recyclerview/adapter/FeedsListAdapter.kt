/*
 * Fills item_goods rows from a list of goods fixed at construction. Each row shows the name, sale
 * price, cover image, shop icon and shop name. Only when the goods carry major labels does the row
 * also get a joined tag line, a flagged original price and an optional price tag. The adapter only
 * counts and delegates, and the inner view holder does the binding while reading the adapter's
 * list and context directly.
 */
package com.stone.persistent.recyclerview.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.calvono.basemodule.utils.AmountUtil
import com.calvono.basemodule.utils.GlideUtils
import com.calvono.basemodule.utils.TextViewUtils
import com.calvono.goodsmodule.R
import com.calvono.goodsmodule.mvp.model.bean.GoodsItemBean

class FeedsListAdapter(var context: FragmentActivity, private var list: List<GoodsItemBean>) :
    RecyclerView.Adapter<FeedsListAdapter.GoodsViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val view: View = inflater.inflate(R.layout.item_goods, parent, false)
        return GoodsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Binding is delegated to the holder, so the row-filling logic sits beside the views it looks
     * up.
     */
    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindPosition(position: Int) {
            // The position indexes the constructor's list, whose size is the item count reported
            // above.
            val bean: GoodsItemBean = list[position]
            itemView.findViewById<TextView>(R.id.tv_goodsName).text = bean.productName
            itemView.findViewById<TextView>(R.id.tv_goodsPrice).text =
                "¥" + AmountUtil.doubleMoney(bean.salePrice.toString())
            GlideUtils.loadNormalImageAndInto(
                context,
                bean.coverImage,
                itemView.findViewById<ImageView>(R.id.iv_goods_icon)
            )
            GlideUtils.loadNormalImageAndInto(
                context, bean.shopDTO.typeIcon,
                itemView.findViewById<ImageView>(R.id.iv_icon)
            )
            itemView.findViewById<TextView>(R.id.tv_shop_name).text = bean.shopDTO.shopName
            val extension = bean.majorLabels
            // Rows are reused, so the tag row, old price and price tag are reset first; no major
            // labels ends the bind here and leaves them empty.
            itemView.findViewById<TextView>(R.id.tv_goodsTag_sub).text = ""
            itemView.findViewById<TextView>(R.id.tv_oldPrice).text = ""
            itemView.findViewById<TextView>(R.id.tv_tag).visibility = View.GONE
            if (extension == null || extension.isEmpty()) {
                return
            }
            var tagSub = ""
            // The labels are joined with a full-width bar, so ["new", "hot", "sale"] becomes "new
            // ｜ hot ｜ sale", and a single label stands alone.
            for (i in extension.indices) {
                tagSub = if (i == 0) {
                    extension[i]
                } else {
                    "$tagSub ｜ ${extension[i]}"
                }
            }
            itemView.findViewById<TextView>(R.id.tv_goodsTag_sub).text = tagSub
            //划掉
            val tvOldPrice: TextView =
                itemView.findViewById(R.id.tv_oldPrice)
            TextViewUtils.setTextFlag(tvOldPrice)
            // The original price is only written once labels exist, so rows without labels keep
            // the text emptied above.
            tvOldPrice.text = "¥" + AmountUtil.doubleMoney("" + bean.originalPrice)
            //标签
            val tvPriceTag: TextView =
                itemView.findViewById(R.id.tv_tag)
            // A null or empty priceTag keeps the tag hidden, because TextUtils.isEmpty treats both
            // as empty.
            if (TextUtils.isEmpty(bean.priceTag)) {
                tvPriceTag.visibility = View.GONE
            } else {
                tvPriceTag.visibility = View.VISIBLE
                tvPriceTag.text = bean.priceTag
            }
        }

    }

}
