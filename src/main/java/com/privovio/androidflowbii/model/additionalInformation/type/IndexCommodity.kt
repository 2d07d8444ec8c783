/*
 * Describes an index commodity by key, name, open time and close time, each bound to a source
 * column. Every field has a default, so an instance can be built with no arguments, and its
 * TYPE_NAME is the one IndexCalculationTarget names in @Commodity.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

@Information(typeName = IndexCommodity.TYPE_NAME, version = 1)
data class IndexCommodity(
        @ParseInfo(columnName = "標的")
        @TargetParam
        val commKey: String = "",
        @ParseInfo(columnName = "商品名稱")
        val commName: String = "",
        @ParseInfo(columnName = "開盤時間")
        val openTime : Long = 0L,
        @ParseInfo(columnName = "收盤時間")
        val closeTime : Long = 0L
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "IndexCommodity"
    }
}
