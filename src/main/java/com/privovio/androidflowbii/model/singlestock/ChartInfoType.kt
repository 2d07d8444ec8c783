/*
 * Describes each chart legend item by a format string, a text color and an optional bordered
 * background, and turns a formatted value into colored text. The companion groups the
 * moving-average items and the real-time items into two lists.
 */
package com.privovio.androidflowbii.model.singlestock

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.privovio.androidflowbii.R

enum class ChartInfoType(
    val formatStringId: Int,
    val colorId: Int,
    val backgroundDrawableId: Int = Int.MIN_VALUE
) {
    PRICE(R.string.format_k_line, R.color.white),
    VOLUME(R.string.format_stock_volume, R.color.transparent_orange),
    AVERAGE_PRICE(
        R.string.format_average_price,
        R.color.main_yellow_ff,
        R.drawable.background_yellow_border_1
    ),
    BIG_VOLUME_HIGH(
        R.string.format_big_volume_high,
        R.color.pink_ff,
        R.drawable.background_pink_border_1
    ),
    BIG_VOLUME_LOW(
        R.string.format_big_volume_low,
        R.color.main_text_green,
        R.drawable.background_green_border_1
    ),
    MA10(R.string.ma_10, R.color.pink_ff, R.drawable.background_pink_border_1),
    MA20(R.string.ma_20, R.color.blue_4e, R.drawable.background_blue_border_1),
    MA30(R.string.ma_30, R.color.main_text_green, R.drawable.background_green_border_1),
    MA40(R.string.ma_40, R.color.orange_fb, R.drawable.background_orange_border_1);

    /**
     * Appends a space and colors only the info characters. For "12.5" the text becomes "12.5 " and
     * the span covers 0 to 4, so the space stays uncolored. Inclusive-exclusive means text later
     * inserted at the start takes the color, but text added at the end does not.
     */
    fun formatInfo(info: String, colorId: Int): CharSequence {
        return SpannableString("$info ").apply {
            setSpan(
                ForegroundColorSpan(colorId),
                0,
                info.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        const val MA_10_COUNT = 10
        const val MA_20_COUNT = 20
        const val MA_30_COUNT = 30
        const val MA_40_COUNT = 40

        /**
         * The getter builds a new list on every read.
         */
        val stockInfoType: List<ChartInfoType>
            get() = listOf(
                MA10,
                MA20,
                MA30,
                MA40
            )

        val realTimeStockInfoType: List<ChartInfoType>
            get() = listOf(
                AVERAGE_PRICE,
                BIG_VOLUME_HIGH,
                BIG_VOLUME_LOW
            )
    }

}
