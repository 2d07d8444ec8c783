package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.privovio.domain_additionalinformation.data.ProcessingStep

/**
 * open api 裡面使用 other query 指定 value, column 和 processing step, version, request type,
 * response type, processing steps 快取過期表
 *
 * 舉例
 *
 * other query = getLatestInfoView
 * columnNames = []
 * processingSteps = []
 * requestType = GetLatestInfoViewRequest::class.java
 * responseType = GetLatestInfoViewResponse::class.java
 * version = 1
 * value = 123456
 *
 * @property version 版本
 * @property requestType 請求型別名稱
 * @property responseType 回傳型別名稱
 * @property value other query api 參數
 * @property columnNames 型別裡面使用到的欄位名稱
 * @property processingSteps 型別裡面使用到的處理動作
 * @property commodityTypeName 編碼
 * @property expiredTime 過期時間 timestamp
 */
@Entity(
    tableName = CacheExpiredOtherQuery.TABLE_NAME,
    primaryKeys = [
        CacheExpiredOtherQuery.VERSION_COLUMN_INFO_NAME,
        CacheExpiredOtherQuery.COLUMN_NAMES_COLUMN_INFO_NAME,
        CacheExpiredOtherQuery.REQUEST_TYPE_COLUMN_INFO_NAME,
        CacheExpiredOtherQuery.RESPONSE_TYPE_COLUMN_INFO_NAME,
        CacheExpiredOtherQuery.VALUE_COLUMN_INFO_NAME,
        CacheExpiredOtherQuery.PROCESSING_STEPS_COLUMN_INFO_NAME,
    ]
)
/**
 * The key has no type name; request type and response type identify the call instead. value keeps
 * the other-query parameter apart, so in the example, value 123456 has its own expiry row.
 * Re-inserting the same key replaces the row.
 */
class CacheExpiredOtherQuery(
    @ColumnInfo(name = VERSION_COLUMN_INFO_NAME)
    val version: Int,

    @ColumnInfo(name = COLUMN_NAMES_COLUMN_INFO_NAME)
    val columnNames: List<String>,

    @ColumnInfo(name = REQUEST_TYPE_COLUMN_INFO_NAME)
    val requestType: String,

    @ColumnInfo(name = RESPONSE_TYPE_COLUMN_INFO_NAME)
    val responseType: String,

    @ColumnInfo(name = VALUE_COLUMN_INFO_NAME)
    val value: String,

    @ColumnInfo(name = PROCESSING_STEPS_COLUMN_INFO_NAME)
    val processingSteps: List<ProcessingStep>,

    @ColumnInfo(name = COMMODITY_TYPE_NAME_COLUMN_INFO_NAME)
    val commodityTypeName: String?,

    @ColumnInfo(name = EXPIRED_TIME_COLUMN_INFO_NAME)
    val expiredTime: Long
) {
    /**
     * The DAO query strings build on these constants, so renaming a value changes the schema and
     * the queries together.
     */
    companion object {
        const val TABLE_NAME: String = "cache_expired_other_query_table"

        const val VERSION_COLUMN_INFO_NAME = "version"

        const val REQUEST_TYPE_COLUMN_INFO_NAME = "request_type"

        const val RESPONSE_TYPE_COLUMN_INFO_NAME = "response_type"

        /**
         * value is a plain String key column, so a parameter must be turned into text the same way
         * on both insert and query, or lookups miss the row.
         */
        const val VALUE_COLUMN_INFO_NAME = "value"

        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"

        const val PROCESSING_STEPS_COLUMN_INFO_NAME = "processing_steps"

        const val COMMODITY_TYPE_NAME_COLUMN_INFO_NAME = "commodity_type_name"

        const val EXPIRED_TIME_COLUMN_INFO_NAME = "expired_time"
    }
}
