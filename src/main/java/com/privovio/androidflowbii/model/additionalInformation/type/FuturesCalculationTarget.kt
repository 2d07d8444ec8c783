/*
 * Holds one parsed futures tick for a commodity key and converts it into the two shapes the market
 * code consumes: a candlestick point and an upper-info summary. Each field is bound to a named
 * source column through @ParseInfo, and commKey is marked with @TargetParam. Ticks of this type
 * sort by serialNumber, and any other AdditionalInformation falls back to the base comparison.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.androidflowbii.model.market.MarketUseCaseData
import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.Source
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 期貨動態的資料(期貨搓合)
 *
 * 負責：接收期貨動態的資料
 */
@Information(typeName = FuturesCalculationTarget.TYPE_NAME, version = 1)
@Source(kClasses = [FuturesCalculationTarget::class])
data class FuturesCalculationTarget(
        @ParseInfo(columnName = "標的")
        @TargetParam
        val commKey: String,

        @ParseInfo(columnName = "索引")
        val index: Int,

        @ParseInfo(columnName = "傳輸序號")
        val serialNumber: Long,

        @ParseInfo(columnName = "即時成交價")
        val dealPrice: Double,

        @ParseInfo(columnName = "漲跌")
        val change: Double,

        @ParseInfo(columnName = "漲跌幅")
        val changeRate: Double,

        @ParseInfo(columnName = "開盤價")
        val open: Double,

        @ParseInfo(columnName = "最高價")
        val high: Double,

        @ParseInfo(columnName = "最低價")
        val low: Double,

        @ParseInfo(columnName = "累計成交總額")
        val totalTransactionAmount: Long,

        @ParseInfo(columnName = "交易時間")
        val dealTimeInMillis: Long
) : AdditionalInformation() {

    /**
     * dealPrice becomes the candle's close, while open, change and totalTransactionAmount are not
     * carried over, so a change to the candle model must be mirrored here.
     */
    fun toCandleStickChartFutures(): CandleStickChartFutures {
        return CandleStickChartFutures(
                commKey = commKey,
                index = index,
                serialNumber = serialNumber,
                close = dealPrice,
                high = high,
                low = low,
                changeRate = changeRate,
                dealTimeInMillis = dealTimeInMillis
        )
    }


    /**
     * The cumulative total is passed through unchanged, unlike the index variant, which replaces
     * it with an estimate.
     */
    fun toUpperInfo(): MarketUseCaseData.UpperInfo {
        return MarketUseCaseData.UpperInfo(commKey, serialNumber, dealPrice, change, changeRate, totalTransactionAmount)
    }

    /**
     * A higher serialNumber sorts after a lower one, and equal serial numbers compare as 0.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is FuturesCalculationTarget) {
            this.serialNumber.let { selfSerialNumber ->
                val targetSerialNumber = other.serialNumber
                when {
                    selfSerialNumber > targetSerialNumber -> 1
                    selfSerialNumber < targetSerialNumber -> -1
                    else -> 0
                }
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "FuturesCalculation"
    }
}
