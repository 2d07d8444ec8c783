/*
 * Holds one stock candlestick tick in which every market value except the serial number, index,
 * target key and deal time may be null. The Source annotation links it to StockCalculation.
 * toMinutesStock turns a tick into a MinutesStock by filling each null with a fixed default. Like
 * the futures and index variants, ticks of this type order among themselves only by serialNumber.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.androidflowbii.model.singlestock.otherCharts.MinutesStock
import com.privovio.common_additionalinformation.Commodity
import com.privovio.common_additionalinformation.Source
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

@Commodity("IndexCommodity")
@com.privovio.common_additionalinformation.Information(
    typeName = CandleStickChartStock.TYPE_NAME,
    version = 1
)
@Source(kClasses = [StockCalculation::class])
data class CandleStickChartStock(
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "傳輸序號")
    val serialNumber: Long,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "索引")
    val index: Int,
    @TargetParam
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "標的")
    val commKey: String,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "時間間隔")
    val timeTick: Int?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "開盤價")
    val open: Double?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "最高價")
    val high: Double?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "最低價")
    val low: Double?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "區間成交總量")
    val tickVolume: Long?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "收盤價")
    val close: Double?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "累積成交總量")
    val totalVolume: Long?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "累計成交總額")
    val totalPrice: Long?,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "時間")
    val dealTimeMilli: Long,
    @com.privovio.common_additionalinformation.ParseInfo(columnName = "漲跌幅")
    val rate: Double?,
) : AdditionalInformation() {
    companion object {
        /**
         * This stays a compile-time constant so that the Information annotation above can use it
         * as typeName.
         */
        const val TYPE_NAME = "CandlestickChartTick<StockCommodity,StockTick>"
    }

    /**
     * 轉換成分時股價
     */
    fun toMinutesStock(): MinutesStock {
        // The arguments are passed by position, so their order must match the MinutesStock
        // constructor. Missing prices become NaN rather than 0, which keeps an absent price apart
        // from a real zero, since NaN compares false with everything. A missing timeTick becomes 0
        // and a missing tickVolume becomes 0L. serialNumber, index, commKey, totalVolume,
        // totalPrice and rate are not carried over. For example, a tick with a null open and high
        // 12.5 yields open NaN and high 12.5.
        return MinutesStock(
            timeTick ?: 0,
            open ?: Double.NaN,
            high ?: Double.NaN,
            low ?: Double.NaN,
            close ?: Double.NaN,
            tickVolume ?: 0L,
            dealTimeMilli,
        )
    }

    // Only serialNumber decides the result. For example, 100 against 101 gives -1, and two ticks
    // with serial 100 give 0 whatever their prices or volumes.
    override fun compareTo(other: AdditionalInformation): Int {
        return when (other is CandleStickChartStock) {
            true -> {
                when {
                    this.serialNumber > other.serialNumber -> 1
                    this.serialNumber < other.serialNumber -> -1
                    else -> 0
                }
            }
            // Any other subtype is ordered by the base AdditionalInformation comparison.
            false -> {
                super.compareTo(other)
            }
        }
    }
}
