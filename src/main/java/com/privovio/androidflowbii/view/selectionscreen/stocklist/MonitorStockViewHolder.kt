/*
 * Binds one stock row: the key and name, the price with colours and background from
 * StockPriceFormat, the change rate with its arrow drawable, the amplitude and the estimated
 * reference. It also loads the trend chart image. A row tap counts toward a persisted click limit.
 * Past that limit, free users without auth get a purchase dialog, and everyone else opens the
 * detail screen with the full list and this row's position. The add button passes the stock up to
 * the adapter only when it is not already a favourite. The holder also supplies the view that
 * FlashItemAnimator flashes.
 */
package com.privovio.androidflowbii.view.selectionscreen.stocklist

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.ViewHolderMonitorStockBinding
import com.privovio.androidflowbii.eventlogger.EventHelper
import com.privovio.androidflowbii.extension.getPriceChangeColor
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.customgroup.SingleStock
import com.privovio.androidflowbii.model.format.StockPriceFormat
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.module.flashanimator.FlashItemAnimator
import com.privovio.androidflowbii.module.sharepreference.DataSharedPreference
import com.privovio.androidflowbii.view.dialogfragment.ChoiceDialogFragment
import com.privovio.androidflowbii.view.purchase.PurchaseActivity
import com.privovio.androidflowbii.view.singlestock.SingleStockActivity
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import kotlinx.coroutines.CoroutineScope

class MonitorStockViewHolder(
    private val scope: CoroutineScope,
    private val binding: ViewHolderMonitorStockBinding
) : RecyclerView.ViewHolder(binding.root), FlashItemAnimator.IFlash {
    /**
     * Holds the key whose trend image was last requested, so a rebind for the same stock skips
     * reloading the image.
     */
    private var stockKey = ""

    /**
     * The no-buy logger is shared by every holder and used as the dialog's cancel action.
     */
    companion object {
        /**
         * 試用結束不購買
         */
        private val TrialEndNoBuyLogger: () -> Unit = {
            EventHelper.logEvent(
                eventName = "TrialEnd_NoBuy",
                params = mapOf("from" to "IAP_FindStock_EnterDetail")
            )
        }
    }

    fun bind(
        data: MonitorTargetViewData,
        totalList: List<MonitorTargetViewData>,
        authType: AuthType,
        dataSharedPreference: DataSharedPreference,
        hasAuth: Boolean,
        isFragmentVisible: Boolean,
        favoriteList: List<SingleStock>,
        addStockInvoke: (SingleStock) -> Unit
    ) {
        // One format object, derived from the close price, limit-up, limit-down and change rate,
        // supplies the price text colour, the price background and the rate arrow drawable, so all
        // three stay consistent.
        val stockPriceFormat = StockPriceFormat.getStockPriceFormat(
            close = data.stockPrice,
            limitUp = data.limitUp,
            limitDown = data.limitDown,
            priceChangeRate = data.priceChangeRate
        )

        binding.apply {
            stockKeyTextView.text = data.stockKey
            stockNameTextView.text = data.stockName

            priceTextView.apply {
                text = run {
                    data.stockPrice.toStockPriceFormat()
                }
                setTextColor(ContextCompat.getColor(itemView.context, stockPriceFormat.textColorId))
                setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        stockPriceFormat.backgroundColorId
                    )
                )
            }

            rateTextView.apply {
                // A NaN rate means no value, so a dash is shown in place of a formatted
                // percentage. The amplitude and reference fields below follow the same rule.
                text = when (data.priceChangeRate.isNaN()) {
                    true -> context.getString(R.string.dash)
                    false -> context.getString(R.string.two_places_decimal_percent, data.priceChangeRate)
                }
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        data.priceChangeRate.getPriceChangeColor()
                    )
                )
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    context.getDrawable(stockPriceFormat.drawableId),
                    null,
                    null,
                    null
                )
            }

            amplitudeTextView.text = when (data.amplitude.isNaN()) {
                true -> itemView.context.getString(R.string.dash)
                false -> itemView.context.getString(R.string.two_places_decimal_percent, data.amplitude)
            }

            referenceTextView.text = when (data.estimatedReference.isNaN()) {
                true -> itemView.context.getString(R.string.dash)
                false -> itemView.context.getString(R.string.two_places_decimal_times, data.estimatedReference)
            }
        }

        // The image reload is skipped when the holder already shows this stock, so rebinds caused
        // by a favourites or auth change don't restart the image load.
        loadTrendImage(
            stockKey = data.stockKey
        )

        /**
         * 判斷股票是否有被加入自選股，有的話讓畫面顯示已加到自選清單
         */
        val singleStock = SingleStock(data.stockKey, data.stockName)
        // The selected state marks the stock as already in the favourites. It depends on
        // SingleStock equality with the entries in favoriteList, and onAddClicked reads it back to
        // block duplicate adds.
        binding.addIconImageView.isSelected = favoriteList.contains(singleStock)

        // Listeners are reset on every bind so a recycled holder captures the current row's stock
        // and callbacks, not a previous row's.
        binding.addImageView.setOnClickListener {
            onAddClicked(this, addStockInvoke, singleStock, it)
        }

        itemView.setOnClickListener {
            onItemClicked(dataSharedPreference, authType, hasAuth, this, totalList, it)
        }
    }

    private fun onItemClicked(
        dataSharedPreference: DataSharedPreference,
        authType: AuthType,
        hasAuth: Boolean,
        holder: MonitorStockViewHolder,
        totalList: List<MonitorTargetViewData>,
        view: View
    ) {
        // The stored count rises on every tap, including taps that only show the dialog, so once
        // it passes 30 it stays past the limit.
        dataSharedPreference.clickCount += 1
        // The gate needs all three conditions: over 30 taps, FREE auth type and no auth. For
        // example, the 31st tap by a FREE user without auth shows the dialog, while a user with
        // auth always goes to the detail screen.
        if (dataSharedPreference.clickCount > 30 && authType == AuthType.FREE && hasAuth.not()) {
            val title = holder.itemView.context.getString(R.string.so_close)
            val message = holder.itemView.context.getString(R.string.click_count_meet_limit)
            val successText = holder.itemView.context.getString(R.string.confirm)
            val failText = holder.itemView.context.getString(R.string.cancel)

            ChoiceDialogFragment.newInstance(
                title,
                message,
                successText,
                failText,
                confirmOnClick = {
                    EventHelper.logEvent(
                        eventName = "TrialEnd_Buy",
                        params = mapOf(
                            "from" to "IAP_FindStock_EnterDetail"
                        )
                    )
                    holder.itemView.context.startActivity(
                        PurchaseActivity.newInstance(
                            holder.itemView.context, "IAP_FindStock_EnterDetail"
                        )
                    )
                },
                cancelOnClick = TrialEndNoBuyLogger
            )
                .show(
                    (holder.itemView.context as AppCompatActivity).supportFragmentManager, ""
                )
        } else {
            // Every row in the adapter's current list is turned into a StockInfo in display order,
            // so the detail screen gets the full set in that order.
            val stockInfoList = totalList.map { StockInfo(it.stockKey, it.stockName) }
            holder.openSingleStockDetail(ArrayList(stockInfoList))
        }
    }

    private fun onAddClicked(
        holder: MonitorStockViewHolder,
        addStockInvoke: (SingleStock) -> Unit,
        singleStock: SingleStock,
        view: View
    ) {
        // Only a stock not yet marked as a favourite is logged and passed up, so a second tap on
        // an already added stock does nothing.
        if (holder.binding.addIconImageView.isSelected.not()) {
            EventHelper.logEvent(
                eventName = "FindStock_AddList"
            )
            addStockInvoke.invoke(singleStock)
        }
    }

    /**
     * 去該股票個股頁面
     */
    private fun openSingleStockDetail(list: ArrayList<StockInfo>) {
        // absoluteAdapterPosition is used as an index into the list, so it must be a valid index.
        // It is -1 (NO_POSITION) while the holder has no settled position, and in that case the
        // tap is ignored.
        if (absoluteAdapterPosition >= 0 && absoluteAdapterPosition <= list.lastIndex) {
            EventHelper.logEvent(
                eventName = "FindStock_EnterDetail",
                params = mapOf(
                    "from" to "Tab_FindStock"
                )
            )
            val intentToSingleStockActivity = SingleStockActivity.newInstance(
                itemView.context,
                list,
                absoluteAdapterPosition
            )
            itemView.context.startActivity(intentToSingleStockActivity)
        }
    }

    private fun loadTrendImage(
        stockKey: String,
    ) {
        // Same key as the last request means the image is already loaded or loading, so nothing is
        // done.
        if (this.stockKey == stockKey) return

        this.stockKey = stockKey
        // Clears the previous stock's chart so a recycled row does not show another stock's image
        // while the new one loads.
        binding.trendImageView.setImageDrawable(null)

        // Glide's signature adds the current 30-second window number to the cache key. For
        // example, at 65,000 ms and at 89,999 ms the window is 2, while at 90,000 ms it is 3. A
        // load in a new window therefore misses the cache and fetches the image again.
        val url = itemView.context.getString(R.string.image_url, stockKey)
        /**
         * 每30秒重新get一次圖片
         */
        val timeStamp = "$url${System.currentTimeMillis() / (30 * 1000)}"

        Glide.with(itemView.context)
            .load(url)
            .signature(ObjectKey(timeStamp))
            .placeholder(binding.trendImageView.drawable)
            .transition(
                DrawableTransitionOptions
                    .withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
            )
            .into(binding.trendImageView)
    }

    /**
     * Supplies the inner layout that FlashItemAnimator animates for this row.
     */
    override val flashView: View
        get() = binding.animateConstraintLayout
}
