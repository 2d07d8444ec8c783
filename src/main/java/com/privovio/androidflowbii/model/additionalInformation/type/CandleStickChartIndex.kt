/*
 * Holds one index candlestick tick as an immutable record. Its column-annotated fields mirror the
 * futures variant, but the Commodity annotation tags it as IndexCommodity and the Source
 * annotation links it to IndexCalculationTarget. The constructor takes high, low and close in that
 * order, unlike the futures class, so code that builds either one by position must follow each
 * class's own parameter order. Ticks of this type sort only by serialNumber.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Commodity
import com.privovio.common_additionalinformation.Source
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

@Commodity("IndexCommodity")
@com.privovio.common_additionalinformation.Information(
    typeName = CandleStickChartIndex.TYPE_NAME,
    version = 1
)
@Source(kClasses = [IndexCalculationTarget::class])
data class CandleStickChartIndex(
    @TargetParam
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "標的")
    val commKey: String,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "索引")
    val index: Int,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "傳輸序號")
    val serialNumber: Long,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "最高價")
    val high: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "最低價")
    val low: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "收盤價")
    val close: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "漲跌幅")
    val changeRate: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "時間")
    val dealTimeInMillis: Long,
) : AdditionalInformation() {
    companion object {
        /**
         * This stays const because the Information annotation's typeName argument needs a
         * compile-time constant.
         */
        const val TYPE_NAME = "CandlestickChartTick<IndexCommodity,IndexTick>"
    }

    /**
     * The comparison ignores time and prices. For example, serial 12 against serial 9 gives 1, and
     * equal serials give 0.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other is CandleStickChartIndex) {
            true -> {
                when {
                    this.serialNumber > other.serialNumber -> 1
                    this.serialNumber < other.serialNumber -> -1
                    else -> 0
                }
            }
            // Comparing against a different AdditionalInformation subtype defers to the base class
            // implementation.
            false -> {
                super.compareTo(other)
            }
        }
    }
}
