/*
 * Holds one real-time quote row for a stock, with each property bound to a source column through
 * ParseInfo, and turns it into a point for a candlestick chart. Rows of this type are ordered
 * against each other by serial number, and against other kinds of information by the base
 * ordering. Only serialNumber, commKey, index, totalTransactionAmount, transactionForm and
 * timestamp have no default, so callers must always supply them.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Commodity
import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.Source
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

@Source(kClasses = [StockCalculation::class])
@Commodity("StockCommodity")
@Information(typeName = StockCalculation.TYPE_NAME, version = 1)
data class StockCalculation(
    @ParseInfo(columnName = "傳輸序號")
    val serialNumber: Long,
    @ParseInfo(columnName = "標的")
    @TargetParam
    val commKey: String,
    @ParseInfo(columnName = "索引")
    val index: Int,
    @ParseInfo(columnName = "即時成交價")
    val close: Double? = null,
    @ParseInfo(columnName = "漲跌")
    val change: Double? = null,
    @ParseInfo(columnName = "漲跌幅")
    val changeRate: Double? = null,
    @ParseInfo(columnName = "即時成交量")
    val volume: Long? = null,
    @ParseInfo(columnName = "開盤價")
    val open: Double? = null,
    @ParseInfo(columnName = "最高價")
    val high: Double? = null,
    @ParseInfo(columnName = "最低價")
    val low: Double? = null,
    @ParseInfo(columnName = "內盤總量")
    val totalBidVolume: Long? = null,
    @ParseInfo(columnName = "外盤總量")
    val totalAskVolume: Long? = null,
    @ParseInfo(columnName = "累計成交量")
    val totalVolume: Long? = null,
    @ParseInfo(columnName = "成交委買價")
    val buyPrice: Double? = null,
    @ParseInfo(columnName = "成交委賣價")
    val sellPrice: Double? = null,
    @ParseInfo(columnName = "愛德恩-週轉率")
    val turnover: Double? = null,
    @ParseInfo(columnName = "累計成交總額")
    val totalTransactionAmount: Long?,
    @ParseInfo(columnName = "內外盤旗標")
    val transactionForm: Int?,
    @ParseInfo(columnName = "交易時間")
    val timestamp: Long
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "StockCalculation"
    }

    /**
     * 將物件轉換成chart需要的type
     */
    fun toCandleStickChartStock(minuteInterval: Int): CandleStickChartStock {
        // Each point starts from a single price, because open, high, low and close all take close,
        // so a null close leaves all four prices null. The index uses integer division: index 7
        // with an interval of 5 gives bucket 1, and an interval of 0 throws ArithmeticException.
        return CandleStickChartStock(
            serialNumber = serialNumber,
            index = index / minuteInterval,
            commKey = commKey,
            timeTick = minuteInterval,
            open = close,
            high = close,
            low = close,
            close = close,
            tickVolume = volume,
            totalVolume = totalVolume,
            totalPrice = totalTransactionAmount,
            dealTimeMilli = timestamp,
            rate = changeRate
        )
    }

    override fun compareTo(other: AdditionalInformation): Int {
        return when (other) {
            is StockCalculation -> {
                when {
                    // Ordering looks only at serialNumber, so serial 12 against 9 gives 1, and
                    // rows with equal serial numbers compare as 0 even when their prices differ.
                    this.serialNumber > other.serialNumber -> {
                        1
                    }
                    this.serialNumber < other.serialNumber -> {
                        -1
                    }
                    else -> {
                        0
                    }
                }
            }
            else -> {
                // Any other kind of AdditionalInformation is compared by the base class.
                super.compareTo(other)
            }
        }
    }
}
