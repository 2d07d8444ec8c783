/*
 * Shows deals in a RecyclerView, one row per deal with its time, bid, ask, deal price and amount.
 * DiffUtil treats two deals as the same row when their times match and isSame also agrees. That
 * row is rebound only when the deals are no longer equal. Each view holder formats times with its
 * own formatter. It colours price and amount from the deal state and the row from the deal's
 * background colour.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.databinding.ItemViewDealDetailInfoBinding
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail.Deal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Deal (tick) rows: time, bid, ask, deal price and amount; used by the five-level page and the
 * deal-detail page.
 */
class DealDetailInfoAdapter : ListAdapter<Deal, DealDetailInfoAdapter.DealViewHolder>(
    object : DiffUtil.ItemCallback<Deal>() {
        override fun areItemsTheSame(oldItem: Deal, newItem: Deal): Boolean =
            oldItem.timeMillis == newItem.timeMillis && oldItem.isSame(newItem)

        override fun areContentsTheSame(oldItem: Deal, newItem: Deal): Boolean = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder =
        DealViewHolder(
            ItemViewDealDetailInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DealViewHolder(private val binding: ItemViewDealDetailInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Market times are Taiwan times.
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.TAIWAN).apply {
            // The zone is fixed instead of taken from the device, so a phone set to another zone
            // shows the same times. Each holder builds its own formatter because SimpleDateFormat
            // keeps mutable state.
            timeZone = TimeZone.getTimeZone("GMT+8")
        }

        fun bind(deal: Deal) {
            binding.run {
                timeTextView.text = timeFormat.format(deal.timeMillis)
                buyPriceTextView.text = deal.buyPrice.toStockPriceFormat()
                sellPriceTextView.text = deal.sellPrice.toStockPriceFormat()
                dealPriceTextView.text = deal.dealPrice.toStockPriceFormat()
                // dealState.color goes straight to setTextColor, so it is a colour value.
                // backgroundColor below is a resource id resolved through ContextCompat.
                dealPriceTextView.setTextColor(deal.dealState.color)
                dealAmountTextView.text = deal.dealAmount.toString()
                dealAmountTextView.setTextColor(deal.dealState.color)
                root.setBackgroundColor(ContextCompat.getColor(root.context, deal.backgroundColor))
            }
        }
    }
}
