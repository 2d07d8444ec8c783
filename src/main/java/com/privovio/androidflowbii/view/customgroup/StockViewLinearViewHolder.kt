/*
 * Binds one stock in list layout and mirrors the grid holder field for field, except that the
 * estimated reference uses the times format resource. Each bind flashes the overlay, fills texts
 * and colours, reloads the chart and replaces the tap handler.
 */
package com.privovio.androidflowbii.view.customgroup

import androidx.core.content.ContextCompat
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ViewHolderLinearGroupBinding
import com.privovio.androidflowbii.extension.getPriceChangeColor
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.format.StockPriceFormat
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.androidflowbii.model.singlestock.StockInfo
import kotlinx.coroutines.CoroutineScope

class StockViewLinearViewHolder(
    scope: CoroutineScope,
    private val binding: ViewHolderLinearGroupBinding
) : StockBaseViewHolder(scope, binding.root) {

    override fun bind(data: MonitorTargetViewData, addStockInvoke: (String, String) -> Unit, totalList: List<MonitorTargetViewData>) {
        val constraintLayout = binding.animateConstraintLayout
        show(constraintLayout)

        binding.stockKeyTextView.text = data.stockKey
        binding.stockNameTextView.text = data.stockName
        // Price colours and the rate's leading icon share this single format result, so both views
        // agree for limit-up or limit-down prices.
        StockPriceFormat.getStockPriceFormat(
            data.stockPrice,
            data.limitUp,
            data.limitDown,
            data.priceChangeRate
        ).let {
            binding.priceTextView.apply {
                text = data.stockPrice.toStockPriceFormat()
                setTextColor(ContextCompat.getColor(itemView.context, it.textColorId))
                setBackgroundColor(ContextCompat.getColor(itemView.context, it.backgroundColorId))
            }

            binding.rateTextView.apply {
                // A NaN rate shows a dash; any other value, zero included, goes through the
                // two-decimal percent resource.
                text = if (data.priceChangeRate.isNaN()) {
                    itemView.context.getString(R.string.dash)
                } else {
                    itemView.context.getString(R.string.two_places_decimal_percent, data.priceChangeRate)
                }
                // Colour follows getPriceChangeColor on the rate alone, independent of the
                // format's textColorId.
                setTextColor(ContextCompat.getColor(itemView.context, data.priceChangeRate.getPriceChangeColor()))
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    this.context.getDrawable(it.drawableId),
                    null,
                    null,
                    null
                )
            }
        }

        // A NaN amplitude shows a dash; otherwise it is formatted as a two-decimal percent.
        binding.amplitudeTextView.text = if (data.amplitude.isNaN()) {
            itemView.context.getString(R.string.dash)
        } else {
            itemView.context.getString(R.string.two_places_decimal_percent, data.amplitude)
        }
        binding.referenceTextView.text = if (data.estimatedReference.isNaN()) {
            itemView.context.getString(R.string.dash)
        } else {
            // The reference goes through the two-decimal times resource, unlike the grid's plain
            // two-decimal format.
            itemView.context.getString(R.string.two_places_decimal_times, data.estimatedReference)
        }
        // Called on every bind, so a recycled row requests the chart for its new stock key.
        startLoadChartImageJob(data.stockKey, binding.trendImageView)

        itemView.setOnClickListener {
            // Built on tap rather than on bind, so the list and absoluteAdapterPosition reflect
            // the adapter at that moment; the position must line up with totalList's order.
            val stockInfoList = totalList.map {
                StockInfo(
                    stockKey = it.stockKey,
                    stockName = it.stockName
                )
            }
            goToSingleStock(ArrayList(stockInfoList), absoluteAdapterPosition)
        }
    }
}
