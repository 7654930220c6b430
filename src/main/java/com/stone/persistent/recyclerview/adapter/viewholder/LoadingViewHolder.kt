/*
 * A bare holder that only wraps the given loading row view.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
