/*
 * Shows a short list of label/value rows in a RecyclerView and paints the price block beside it.
 * DiffUtil matches rows by their title resource, so when new real-time data arrives the same three
 * labels are updated in place instead of being rebuilt. showTopInfo is the entry point. It writes
 * the price, rate and arrow views it is handed directly, then submits the three rows through
 * submitList, which diffs them against the list shown before.
 */
package com.privovio.androidflowbii.view.singlestock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ViewHolderSingleLineDataBinding
import com.privovio.androidflowbii.extension.getArrow
import com.privovio.androidflowbii.extension.getPriceChangeColor
import com.privovio.androidflowbii.extension.getQtyReferenceColor
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.singlestock.realtimeChart.SingleLineData
import com.privovio.androidflowbii.model.singlestock.realtimeChart.SingleStockTopInfo

/**
 * The label/value rows beside the price on the single-stock, deal-detail and five-entrust pages.
 */
class SingleLineDataAdapter : ListAdapter<SingleLineData, SingleLineDataViewHolder>(
    object : DiffUtil.ItemCallback<SingleLineData>() {
        /**
         * A row's identity is its label string resource id, so two rows with the same label would
         * be treated as one item.
         */
        override fun areItemsTheSame(oldItem: SingleLineData, newItem: SingleLineData): Boolean =
            oldItem.titleId == newItem.titleId

        /**
         * A row is rebound whenever equals() on SingleLineData reports any difference from the old
         * row.
         */
        override fun areContentsTheSame(oldItem: SingleLineData, newItem: SingleLineData): Boolean =
            oldItem == newItem
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleLineDataViewHolder =
        SingleLineDataViewHolder(
            ViewHolderSingleLineDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: SingleLineDataViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Shows [info] in the upper block the three pages share: price, change rate and arrow in the
     * price-change colour, and amplitude, estimated volume and reference ratio as rows.
     */
    fun showTopInfo(info: SingleStockTopInfo, price: TextView, rate: TextView, arrow: ImageView) {
        val context = price.context
        // The price and the rate share one colour, resolved from the price change through
        // getPriceChangeColor.
        val color = ContextCompat.getColor(context, info.priceChange.getPriceChangeColor())
        price.text = info.priceValue.toStockPriceFormat()
        price.setTextColor(color)
        rate.text = context.getString(R.string.two_places_decimal_percent, info.priceChangeRate)
        rate.setTextColor(color)
        val arrowId = info.priceChange.getArrow()
        // A null arrow resource hides the arrow with INVISIBLE rather than GONE, so the layout
        // keeps its space and the price text does not shift.
        if (arrowId == null) {
            arrow.visibility = View.INVISIBLE
        } else {
            arrow.setImageResource(arrowId)
            arrow.visibility = View.VISIBLE
        }
        // List order is display order: amplitude, estimated volume, then reference ratio. Only the
        // reference row takes its colour from its value; the other two stay white.
        submitList(
            listOf(
                SingleLineData(
                    R.string.amplitude,
                    context.getString(R.string.two_places_decimal_percent, info.amplitude),
                    R.color.white
                ),
                SingleLineData(
                    R.string.estimated_qty,
                    info.estimatedNumberTransactions.toString(),
                    R.color.white
                ),
                SingleLineData(
                    R.string.estimated_reference,
                    context.getString(R.string.two_places_decimal_times, info.referenceRate),
                    info.referenceRate.getQtyReferenceColor()
                )
            )
        )
    }
}
