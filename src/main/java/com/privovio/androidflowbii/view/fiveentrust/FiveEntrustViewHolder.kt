/*
 * Fills one row from a SingleEntrust. It sets the price text and picks a color scheme from
 * StockPriceFormat based on the price, the limit-up and limit-down prices and the change from the
 * settlement price. It puts the volume in the buy or sell column. The background is set twice, and
 * the second pass replaces the format's background unless the price is at a limit.
 */
package com.privovio.androidflowbii.view.fiveentrust

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ViewHolderFiveEntrustBinding
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.format.StockPriceFormat
import com.privovio.androidflowbii.model.singlestock.fivedetail.SingleEntrust

class FiveEntrustViewHolder(private val binding: ViewHolderFiveEntrustBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: SingleEntrust) {
        binding.priceTextView.text =
            when {
                // Either of these Double constants is shown as the market_price label instead of a
                // number.
                data.price == Double.MAX_VALUE || data.price == Double.MIN_VALUE -> {
                    itemView.context.getString(R.string.market_price)
                }
                else -> {
                    data.price.toStockPriceFormat()
                }
            }
        // The fourth argument is the change from the settlement price, so a price of 101.5 with a
        // settlement of 100 passes 1.5.
        val stockPriceFormat =
            StockPriceFormat.getStockPriceFormat(
                close = data.price,
                limitUp = data.limitUp,
                limitDown = data.limitDown,
                data.price - data.settlementPrice
            )
        binding.priceTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                stockPriceFormat.textColorId
            )
        )
        binding.priceTextView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                stockPriceFormat.backgroundColorId
            )
        )
        // Zero volume leaves both columns empty. Otherwise BUY fills the buy column and any other
        // type fills the sell column.
        if (data.volume == 0L) {
            binding.sellTextView.text = itemView.context.getString(R.string.empty)
            binding.buyTextView.text = itemView.context.getString(R.string.empty)
        } else {
            when (data.buyOrSell) {
                SingleEntrust.EntrustType.BUY -> {
                    binding.buyTextView.text = data.volume.toString()
                    binding.sellTextView.text = itemView.context.getString(R.string.empty)
                }
                else -> {
                    binding.sellTextView.text = data.volume.toString()
                    binding.buyTextView.text = itemView.context.getString(R.string.empty)
                }
            }
        }
        // Only DOWN_LIMIT and UP_LIMIT keep the format's background. Other rows get transparent_30
        // when isCenter is true and transparent otherwise.
        if (stockPriceFormat != StockPriceFormat.DOWN_LIMIT &&
            stockPriceFormat != StockPriceFormat.UP_LIMIT
        ) {
            binding.priceTextView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    when {
                        data.isCenter -> R.color.transparent_30
                        else -> R.color.transparent
                    }
                )
            )
        }
    }
}
