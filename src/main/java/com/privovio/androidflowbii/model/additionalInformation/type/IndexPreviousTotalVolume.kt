/*
 * Holds one record that pairs a stock key with a volume figure, with each property bound to a
 * source column through ParseInfo and commKey marked by TargetParam.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * The defaults of an empty key and a zero volume let an instance be built with no arguments.
 */
@Information(typeName = IndexPreviousTotalVolume.TYPE_NAME, version = 1)
data class IndexPreviousTotalVolume(
    @ParseInfo(columnName = "股票代號")
    @TargetParam
    val commKey: String = "",
    @ParseInfo(columnName = "成交量")
    val volume: Long = 0L
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "IndexPreviousTotalVolume"
    }
}
