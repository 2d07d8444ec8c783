/*
 * Binds one SingleLineData to a RecyclerView row: a titled line whose value text is tinted per
 * item.
 */
package com.privovio.androidflowbii.view.singlestock

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.privovio.androidflowbii.databinding.ViewHolderSingleLineDataBinding
import com.privovio.androidflowbii.model.singlestock.realtimeChart.SingleLineData

class SingleLineDataViewHolder (private val binding: ViewHolderSingleLineDataBinding):
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: SingleLineData){
        binding.apply {
            titleTextView.text = itemView.context.getString(data.titleId)
            dataTextView.text = data.data
            // colorId must be a color resource id, since ContextCompat.getColor throws
            // Resources.NotFoundException for an unknown id.
            dataTextView.setTextColor(ContextCompat.getColor(itemView.context, data.colorId))
        }
    }
}
