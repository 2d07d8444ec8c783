/*
 * Holds one quote snapshot for a stock: each constructor property carries a ParseInfo column name,
 * and every property defaults to an empty string, 0.0 or 0. Two derived lists pair each level's
 * price with its volume, ordered from the first level to the fifth. Two StockEntrust instances are
 * ordered by serialNumber, and any other AdditionalInformation is left to the superclass
 * comparison.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Commodity
import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.Source
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

/******************************************************************
 * 股票五檔
 ******************************************************************/
@Source(kClasses = [StockEntrust::class])
@Information(version = 1, typeName = StockEntrust.TYPE_NAME)
@Commodity("StockCommodity")
data class StockEntrust(
    @ParseInfo(columnName = "標的")
    @TargetParam
    val commKey: String? = "",
    @ParseInfo(columnName = "第一買進價")
    val firstBuyPrice: Double? = 0.0,
    @ParseInfo(columnName = "第二買進價")
    val secondBuyPrice: Double? = 0.0,
    @ParseInfo(columnName = "第三買進價")
    val thirdBuyPrice: Double? = 0.0,
    @ParseInfo(columnName = "第四買進價")
    val fourthBuyPrice: Double? = 0.0,
    @ParseInfo(columnName = "第五買進價")
    val fifthBuyPrice: Double? = 0.0,
    @ParseInfo(columnName = "第一買進量")
    val firstBuyVolume: Long? = 0,
    @ParseInfo(columnName = "第二買進量")
    val secondBuyVolume: Long? = 0,
    @ParseInfo(columnName = "第三買進量")
    val thirdBuyVolume: Long? = 0,
    @ParseInfo(columnName = "第四買進量")
    val fourthBuyVolume: Long? = 0,
    @ParseInfo(columnName = "第五買進量")
    val fifthBuyVolume: Long? = 0,
    @ParseInfo(columnName = "第一賣出價")
    val firstSellPrice: Double? = 0.0,
    @ParseInfo(columnName = "第二賣出價")
    val secondSellPrice: Double? = 0.0,
    @ParseInfo(columnName = "第三賣出價")
    val thirdSellPrice: Double? = 0.0,
    @ParseInfo(columnName = "第四賣出價")
    val fourthSellPrice: Double? = 0.0,
    @ParseInfo(columnName = "第五賣出價")
    val fifthSellPrice: Double? = 0.0,
    @ParseInfo(columnName = "第一賣出量")
    val firstSellVolume: Long? = 0,
    @ParseInfo(columnName = "第二賣出量")
    val secondSellVolume: Long? = 0,
    @ParseInfo(columnName = "第三賣出量")
    val thirdSellVolume: Long? = 0,
    @ParseInfo(columnName = "第四賣出量")
    val fourthSellVolume: Long? = 0,
    @ParseInfo(columnName = "第五賣出量")
    val fifthSellVolume: Long? = 0,
    @ParseInfo(columnName = "揭示時間")
    val dealTimeInMillis: Long? = 0,
    @ParseInfo(columnName = "傳輸序號")
    val serialNumber: Long = 0,
    @ParseInfo(columnName = "委託價格狀態")
    val priceState: Long? = 0
) : AdditionalInformation() {

    // Annotation arguments must be compile-time constants, so this const lets the class's own
    // @Information annotation refer to TYPE_NAME.
    companion object {
        const val TYPE_NAME = "StockEntrust"
    }

    // The getter builds a new list of five pairs on every access. A null price becomes NaN and a
    // null volume becomes 0. A level left at its defaults gives 0.0 to 0, so NaN appears only when
    // null is passed in explicitly. For example, firstBuyPrice = null with firstBuyVolume = 300
    // gives (NaN, 300) as element 0.
    val buyList: List<Pair<Double, Long>>
        get() = listOf(
            (firstBuyPrice ?: Double.NaN) to (firstBuyVolume ?: 0L),
            (secondBuyPrice ?: Double.NaN) to (secondBuyVolume ?: 0L),
            (thirdBuyPrice ?: Double.NaN) to (thirdBuyVolume ?: 0L),
            (fourthBuyPrice ?: Double.NaN) to (fourthBuyVolume ?: 0L),
            (fifthBuyPrice ?: Double.NaN) to (fifthBuyVolume ?: 0L)
        )
    // Mirrors buyList for the sell side with the same null substitutions, so index i in both lists
    // refers to the same level.
    val sellList: List<Pair<Double, Long>>
        get() = listOf(
            (firstSellPrice ?: Double.NaN) to (firstSellVolume ?: 0L),
            (secondSellPrice ?: Double.NaN) to (secondSellVolume ?: 0L),
            (thirdSellPrice ?: Double.NaN) to (thirdSellVolume ?: 0L),
            (fourthSellPrice ?: Double.NaN) to (fourthSellVolume ?: 0L),
            (fifthSellPrice ?: Double.NaN) to (fifthSellVolume ?: 0L)
        )

    /******************************************************************
     * 用傳輸序號排序
     ******************************************************************/
    override fun compareTo(other: AdditionalInformation): Int {
        // serialNumber is a non-null Long, so no null handling is needed here. For example, serial
        // 5 against serial 7 returns a negative value, so the lower serial sorts first.
        return if (other is StockEntrust) {
            this.serialNumber.compareTo(other.serialNumber)
        } else {
            // When the two objects are of different types, the result depends entirely on
            // AdditionalInformation's own compareTo.
            super.compareTo(other)
        }
    }
}
