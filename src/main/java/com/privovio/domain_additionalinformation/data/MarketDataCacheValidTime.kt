/*
 * Cache validity window for a commodity type, ordered against another instance by expiredTime and
 * otherwise falling back to OLD_DATA.
 */
package com.privovio.domain_additionalinformation.data

data class MarketDataCacheValidTime(
    val commodityTypeName: String,
    val expiredTime: Long,
    val startTime: Long
) : AdditionalInformation() {
    override fun compareTo(other: AdditionalInformation): Int {
        // E.g. expiry 100 against 200 gives a negative result.
        return if (other is MarketDataCacheValidTime) expiredTime.compareTo(other.expiredTime)
        else super.compareTo(other)
    }

    companion object {
        const val TYPE_NAME = "MarketDataCacheValidTime"
        val COLUMN_NAME = listOf("到期時間", "商品類型", "開始時間")
        val KEY_NAME_PATH = listOf("CommodityType")
    }
}
