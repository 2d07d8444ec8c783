/*
 * Binds one ask-side order-book level to its row. The price label shows a dash, a market-price
 * label or the formatted price. Its text and background colours come from StockPriceFormat. The
 * volume bar is scaled against the largest volume in the list.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import androidx.core.content.ContextCompat
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ViewHolderFiveDetailAskBinding
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.format.StockPriceFormat
import com.privovio.androidflowbii.model.singlestock.fivedetail.SingleEntrust

class FiveDetailViewHolderAsk(private val binding: ViewHolderFiveDetailAskBinding) :
    FiveDetailViewHolderBase(binding.root) {
    override fun bind(data: SingleEntrust) {
        // With zero price and zero volume the level is empty and shows a dash. With zero price but
        // some volume, it shows the market-price text.
        binding.priceTextView.text = if (data.price == 0.0 && data.volume == 0L) {
            itemView.context.getString(R.string.dash)
        } else if (data.price == 0.0 && data.volume != 0L) {
            itemView.context.getString(R.string.market_price)
        } else {
            data.price.toStockPriceFormat()
        }
        // The last argument is the change from the settlement price, e.g. 101.5 against a
        // settlement of 100 gives 1.5.
        val stockPriceFormat = StockPriceFormat.getStockPriceFormat(
            data.price,
            data.limitUp,
            data.limitDown,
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
        binding.volumeTextView.text = data.volume.toString()
        binding.barContainer.setBidAskVolume(data.volume, data.maxVolume, "ask")
    }
}
