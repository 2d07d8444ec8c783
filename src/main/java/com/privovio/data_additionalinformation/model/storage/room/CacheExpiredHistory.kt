/*
 * Room entity for the expiry record of an API call, keyed by version, column-name list, request
 * type, response type and target. No type name or processing steps take part in the key. The DAO
 * writes the record through insertHistory and reads it back through queryHistory, which filters on
 * exactly these five columns.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 抓 api 指定 request type, response type, target 的快取過期表
 *
 * @property version 版本
 * @property requestType 請求型別名稱
 * @property responseType 回應型別名稱
 * @property target 目標
 * @property commodityTypeName 編碼
 * @property expiredTime 過期時間 timestamp
 */
@Entity(
    tableName = CacheExpiredHistory.TABLE_NAME,
    primaryKeys = [
        CacheExpiredHistory.VERSION_COLUMN_INFO_NAME,
        CacheExpiredHistory.COLUMN_NAMES_COLUMN_INFO_NAME,
        CacheExpiredHistory.REQUEST_TYPE_COLUMN_INFO_NAME,
        CacheExpiredHistory.RESPONSE_TYPE_COLUMN_INFO_NAME,
        CacheExpiredHistory.TARGET_COLUMN_INFO_NAME
    ]
)
/**
 * This is a plain class, not a data class, so two instances with equal fields are not equal in
 * Kotlin. commodityTypeName and expiredTime stay outside the key, and a REPLACE insert overwrites
 * them.
 */
class CacheExpiredHistory(
    @ColumnInfo(name = VERSION_COLUMN_INFO_NAME)
    val version: Int,

    @ColumnInfo(name = COLUMN_NAMES_COLUMN_INFO_NAME)
    val columnNames: List<String>,

    @ColumnInfo(name = REQUEST_TYPE_COLUMN_INFO_NAME)
    val requestType: String,

    @ColumnInfo(name = RESPONSE_TYPE_COLUMN_INFO_NAME)
    val responseType: String,

    @ColumnInfo(name = TARGET_COLUMN_INFO_NAME)
    val target: String,

    @ColumnInfo(name = COMMODITY_TYPE_NAME_COLUMN_INFO_NAME)
    val commodityTypeName: String?,

    @ColumnInfo(name = EXPIRED_TIME_COLUMN_INFO_NAME)
    val expiredTime: Long
) {
    companion object {
        const val TABLE_NAME: String = "cache_expired_history_table"

        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"

        const val VERSION_COLUMN_INFO_NAME = "version"

        const val REQUEST_TYPE_COLUMN_INFO_NAME = "request_type"

        const val RESPONSE_TYPE_COLUMN_INFO_NAME = "response_type"

        const val TARGET_COLUMN_INFO_NAME = "target"

        const val COMMODITY_TYPE_NAME_COLUMN_INFO_NAME = "commodity_type_name"

        const val EXPIRED_TIME_COLUMN_INFO_NAME = "expired_time"
    }
}
