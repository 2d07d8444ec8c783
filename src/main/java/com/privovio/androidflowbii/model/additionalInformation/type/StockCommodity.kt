/*
 * Declares a stock's basic quote record as an AdditionalInformation subtype tagged with a type
 * name and version 1. Each property is bound to a source column name through @ParseInfo, and the
 * stock key is marked by @TargetParam.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Stock基本資料
 * @param commKey 個股代號 Ex: 9902
 * @param commName 個股中文名稱
 * @param settlementPrice 個股參考價
 * @param limitUp 個股漲停價
 * @param limitDown 個股跌停價
 * @param openTime 開盤時間
 */
@Information(
    typeName = StockCommodity.TYPE_NAME,
    version = 1
)
/**
 * Prices default to NaN rather than 0, so a missing price stays distinct from a zero price; test
 * them with isNaN(), because NaN never equals itself under ==.
 */
data class StockCommodity(
    @TargetParam
    @ParseInfo(columnName = "標的")
    val commKey: String = "",
    @ParseInfo(columnName = "商品名稱")
    val commName: String = "",
    @ParseInfo(columnName = "參考價")
    val settlementPrice: Double = Double.NaN,
    @ParseInfo(columnName = "漲停價")
    val limitUp: Double = Double.NaN,
    @ParseInfo(columnName = "跌停價")
    val limitDown: Double = Double.NaN,
    @ParseInfo(columnName = "開盤時間")
    val openTime: Long = 0
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "StockCommodity"
    }
}
