/*
 * Holds one parsed index tick, tied to the IndexCommodity type through @Commodity, and converts it
 * into a candlestick point or an upper-info summary. Unlike the futures version, the summary's
 * amount is not the raw cumulative total. toUpperInfo first turns dealTimeInMillis into a
 * five-minute slot, then scales totalTransactionPrice by the ratio stored at that slot in
 * FlowBiiConstant.ESTIMATED_RATIO_LIST. Index ticks are ordered against each other by
 * serialNumber.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.androidflowbii.extension.toMinutesOfDay
import com.privovio.androidflowbii.model.market.MarketUseCaseData
import com.privovio.androidflowbii.util.FlowBiiConstant
import com.privovio.common_additionalinformation.Commodity
import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.Source
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

@Commodity(IndexCommodity.TYPE_NAME)
@Information(typeName = IndexCalculationTarget.TYPE_NAME, version = 1)
@Source(kClasses = [IndexCalculationTarget::class])
data class IndexCalculationTarget(
        @ParseInfo(columnName = "標的")
        @TargetParam
        val commKey: String,

        @ParseInfo(columnName = "開盤價")
        val openPrice: Double,

        @ParseInfo(columnName = "最高價")
        val highestPrice: Double,

        @ParseInfo(columnName = "最低價")
        val lowestPrice: Double,

        @ParseInfo(columnName = "傳輸序號")
        val serialNumber: Long,

        @ParseInfo(columnName = "索引")
        val index: Int,

        @ParseInfo(columnName = "即時成交價")
        val dealPrice: Double,

        @ParseInfo(columnName = "漲跌幅")
        val changeRate: Double,

        @ParseInfo(columnName = "漲跌")
        val change: Double,

        @ParseInfo(columnName = "累計成交總額")
        val totalTransactionPrice: Long,

        @ParseInfo(columnName = "交易時間")
        val dealTimeInMillis: Long
) : AdditionalInformation() {

    // 545 is the minute of day of 09:05; result is the 5-minute slot offset from it
    private fun toFiveMinuteIndex(dealTimeInMillis: Long?): Int? {
        // A null or zero time gives no slot, which makes estimateAmount return 0. Integer division
        // truncates, and the absolute value folds earlier times onto positive slots: minute 560
        // gives 15/5 = 3, minute 549 gives 0, and minute 540 gives 1.
        return if (dealTimeInMillis == null || dealTimeInMillis == 0L) null
        else (Math.abs(dealTimeInMillis.toMinutesOfDay() - 545)) / 5
    }

    /**
     * 估算加權指數各商品推估總值
     */
    private fun estimateAmount(amount: Long, index: Int?): Long {
        // A zero amount, a missing slot or a slot past the list's end yields 0, so the lookup
        // below stays in range. Otherwise slot 3 multiplies the amount by ESTIMATED_RATIO_LIST[3],
        // divides by 100_000_000 and converts the result to Long.
        return if (amount == 0L || index == null || index >= FlowBiiConstant.ESTIMATED_RATIO_LIST.size) 0L
        else (amount * FlowBiiConstant.ESTIMATED_RATIO_LIST[index] / 100_000_000).toLong()
    }

    /**
     * dealPrice becomes the candle's close, while openPrice, change and totalTransactionPrice are
     * not carried over.
     */
    fun toCandleStickChartIndex(): CandleStickChartIndex {
        return CandleStickChartIndex(
                commKey = commKey,
                index = index,
                serialNumber = serialNumber,
                high = highestPrice,
                low = lowestPrice,
                close = dealPrice,
                changeRate = changeRate,
                dealTimeInMillis = dealTimeInMillis
        )
    }


    /**
     * The amount field is the estimate, which is 0 whenever the time or the total is 0 or the slot
     * falls outside the ratio list.
     */
    fun toUpperInfo(): MarketUseCaseData.UpperInfo {
        return MarketUseCaseData.UpperInfo(commKey, serialNumber, dealPrice, change, changeRate, estimateAmount(totalTransactionPrice, toFiveMinuteIndex(dealTimeInMillis)))
    }

    /**
     * A higher serialNumber sorts after a lower one, and types other than IndexCalculationTarget
     * defer to the base comparison.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is IndexCalculationTarget) {
            this.serialNumber.let { selfSerialNumber ->
                val targetSerialNumber = other.serialNumber
                when {
                    selfSerialNumber > targetSerialNumber -> 1
                    selfSerialNumber == targetSerialNumber -> 0
                    selfSerialNumber < targetSerialNumber -> -1
                    else -> super.compareTo(other)
                }
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "IndexCalculation"
    }
}
