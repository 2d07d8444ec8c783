/*
 * Declares a record of one stock's volume, keyed by stock code and registered under its type name
 * with version 1; @ParseInfo binds each field to a column.
 */
package com.privovio.androidflowbii.model.additionalInformation.type

import com.privovio.common_additionalinformation.Information
import com.privovio.common_additionalinformation.ParseInfo
import com.privovio.common_additionalinformation.TargetParam
import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 一日前成交量
 * @param commKey 個股代號 Ex: 9902
 * @param lastDayVolume 個股近第一日成交量
 */
@Information(
    typeName = UglyTechnical.TYPE_NAME,
    version = 1
)
data class UglyTechnical(
    @TargetParam
    @ParseInfo(columnName = "股票代號")
    val commKey: String = "",
    @ParseInfo(columnName = "成交量_近第1日")
    val lastDayVolume: Long = 0,
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "UglyTechnical"
    }
}
