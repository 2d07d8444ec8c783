/*
 * Binds one stock in grid layout: flashes the overlay, shows key, name, price, change rate,
 * amplitude and estimated reference, reloads the trend chart and opens the single-stock screen on
 * tap. Price colours and the rate icon come from one StockPriceFormat lookup, and NaN values show
 * a dash.
 */
package com.privovio.androidflowbii.view.customgroup

import androidx.core.content.ContextCompat
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ViewHolderGridGroupBinding
import com.privovio.androidflowbii.extension.getPriceChangeColor
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.format.StockPriceFormat
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.androidflowbii.model.singlestock.StockInfo
import kotlinx.coroutines.CoroutineScope

class StockViewGridHolder(
    scope: CoroutineScope,
    private val binding: ViewHolderGridGroupBinding
) : StockBaseViewHolder(scope, binding.root) {

    override fun bind(data: MonitorTargetViewData, addStockInvoke: (String, String) -> Unit, totalList: List<MonitorTargetViewData>) {
        val constraintLayout = binding.animateConstraintLayout
        show(constraintLayout)

        binding.stockKeyTextView.text = data.stockKey
        binding.stockNameTextView.text = data.stockName
        // One lookup on price, limit-up, limit-down and rate gives the colour and drawable ids
        // used by both the price and rate views below.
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
                text = if (data.priceChangeRate.isNaN()) {
                    itemView.context.getString(R.string.dash)
                } else {
                    itemView.context.getString(R.string.two_places_decimal_percent, data.priceChangeRate)
                }
                // Rate text colour comes from getPriceChangeColor on the rate, not from the
                // lookup's textColorId.
                setTextColor(ContextCompat.getColor(itemView.context, data.priceChangeRate.getPriceChangeColor()))
                // The format's drawable sits at the start edge of the rate text.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    this.context.getDrawable(it.drawableId),
                    null,
                    null,
                    null
                )
            }
        }

        binding.amplitudeTextView.text = if (data.amplitude.isNaN()) {
            itemView.context.getString(R.string.dash)
        } else {
            itemView.context.getString(R.string.two_places_decimal_percent, data.amplitude)
        }
        binding.referenceTextView.text = if (data.estimatedReference.isNaN()) {
            itemView.context.getString(R.string.dash)
        } else {
            // Here the reference uses the two-decimal format resource; the linear holder uses a
            // times resource instead.
            itemView.context.getString(R.string.two_places_decimal_format, data.estimatedReference)
        }
        startLoadChartImageJob(data.stockKey, binding.trendImageView)

        // Rebound on every bind, so a recycled row never keeps an old list.
        itemView.setOnClickListener {
            val stockInfoList = totalList.map {
                StockInfo(
                    stockKey = it.stockKey,
                    stockName = it.stockName
                )
            }
            // absoluteAdapterPosition is read at tap time and indexes the list built from
            // totalList, so their orders must match. Out-of-range positions are dropped by
            // goToSingleStock.
            goToSingleStock(ArrayList(stockInfoList), absoluteAdapterPosition)
        }
    }
}
