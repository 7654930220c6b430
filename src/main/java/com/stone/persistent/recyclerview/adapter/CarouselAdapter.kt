/*
 * Provides an endless image carousel. It reports Int.MAX_VALUE items and maps each bound position
 * onto the list by modulo, so the same images repeat as the user keeps scrolling. Each row
 * inflates item_carousel, and the chosen entry's detail access URL is handed to GlideUtils for the
 * row's rounded image view.
 */
package com.stone.persistent.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calvono.basemodule.basevo.PublicIntentVo
import com.calvono.basemodule.utils.GlideUtils
import com.calvono.goodsmodule.R
import com.rishabhharit.roundedimageview.RoundedImageView

class CarouselAdapter(
    context: Context, private var list: List<PublicIntentVo>?
) :
    RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val context: Context= context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view: View =
            inflater.inflate(R.layout.item_carousel, parent, false)
        return CarouselViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // The carousel loops endlessly, so the position wraps around the list
        val url = if (list != null && list!!.isNotEmpty()) {
            // With 3 entries, position 7 gives 7 % 3 = 1, the second entry. A null or empty list
            // leaves url null.
            val vo = list!![position % list!!.size]
            vo?.detail?.accessUrl
        } else null

        GlideUtils.loadNormalImageAndInto(
            context,
            url,
            holder.itemView.findViewById<RoundedImageView>(R.id.carousel_img)
        )
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
