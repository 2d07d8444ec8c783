/*
 * Holds one futures candlestick tick as an immutable record. Each constructor parameter carries a
 * ParseInfo column name, and commKey is marked as the TargetParam. The Source annotation links the
 * class to FuturesCalculationTarget, and the Information annotation registers it under TYPE_NAME
 * at version 1. Ticks of this type sort purely by serialNumber, so a sorted list follows
 * transmission order, not deal time or price.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Source
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

@com.privovio.common_additionalinformation.Information(
    typeName = CandleStickChartFutures.TYPE_NAME,
    version = 1
)
@Source(kClasses = [FuturesCalculationTarget::class])
data class CandleStickChartFutures(
    @TargetParam
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "標的")
    val commKey: String,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "索引")
    val index: Int,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "傳輸序號")
    val serialNumber: Long,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "收盤價")
    val close: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "最高價")
    val high: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "最低價")
    val low: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "漲跌幅")
    val changeRate: Double,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "時間")
    val dealTimeInMillis: Long,
) : AdditionalInformation() {
    companion object {
        /**
         * This must stay a compile-time const because the Information annotation above reads it as
         * its typeName argument.
         */
        const val TYPE_NAME = "CandlestickChartTick<FuturesCommodity,FuturesTick>"
    }

    /**
     * Same-type comparisons look only at serialNumber. For example, serial 5 against serial 7
     * gives -1, and two ticks that share serial 5 give 0 even when their prices differ.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other is CandleStickChartFutures) {
            true -> {
                when {
                    this.serialNumber > other.serialNumber -> 1
                    this.serialNumber < other.serialNumber -> -1
                    else -> 0
                }
            }
            // Any other AdditionalInformation subtype falls back to the ordering of the base
            // class.
            false -> {
                super.compareTo(other)
            }
        }
    }
}
