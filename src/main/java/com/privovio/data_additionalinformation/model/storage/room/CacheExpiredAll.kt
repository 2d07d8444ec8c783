/*
 * Room entity for one expiry record, keyed by type name, version, column-name list and
 * processing-step list. The four-column composite key allows one row per such combination. The DAO
 * writes rows through insertAll and reads them back through queryAll, and Room stores the two list
 * columns through type converters.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.privovio.domain_additionalinformation.data.ProcessingStep

/**
 * 指定型別指定版本，指定 column 和 processing step 快取過期表
 *
 * 舉例
 *
 * 型別 == LatestNews::class.java
 * version == 1
 * columnNames = [companyCode]
 * processingSteps = []
 *
 * @property typeName 型別名稱
 * @property version 版本
 * @property columnNames 型別裡面使用到的欄位名稱
 * @property processingSteps 型別裡面使用到的處理動作
 * @property commodityTypeName 編碼
 * @property expiredTime 過期時間 timestamp
 */
@Entity(
    tableName = CacheExpiredAll.TABLE_NAME,
    primaryKeys = [
        CacheExpiredAll.VERSION_COLUMN_INFO_NAME,
        CacheExpiredAll.TYPE_NAME_COLUMN_INFO_NAME,
        CacheExpiredAll.COLUMN_NAMES_COLUMN_INFO_NAME,
        CacheExpiredAll.PROCESSING_STEPS_COLUMN_INFO_NAME,
    ]
)
/**
 * commodityTypeName and expiredTime are outside the key. With the DAO's REPLACE strategy,
 * inserting the same four key values first with expiredTime 100 and then with 200 leaves one row
 * that holds 200.
 */
data class CacheExpiredAll(
    @ColumnInfo(name = TYPE_NAME_COLUMN_INFO_NAME)
    val typeName: String,

    @ColumnInfo(name = VERSION_COLUMN_INFO_NAME)
    val version: Int,

    @ColumnInfo(name = COLUMN_NAMES_COLUMN_INFO_NAME)
    val columnNames: List<String>,

    @ColumnInfo(name = PROCESSING_STEPS_COLUMN_INFO_NAME)
    val processingSteps: List<ProcessingStep>,

    @ColumnInfo(name = COMMODITY_TYPE_NAME_COLUMN_INFO_NAME)
    val commodityTypeName: String?,

    @ColumnInfo(name = EXPIRED_TIME_COLUMN_INFO_NAME)
    val expiredTime: Long
) {
    /**
     * The entity annotation and the DAO's SQL strings both use these constants, so changing a
     * value renames the column in the schema and in every query at once.
     */
    companion object {
        const val TABLE_NAME: String = "cache_expired_all_table"

        const val TYPE_NAME_COLUMN_INFO_NAME = "type_name"

        const val VERSION_COLUMN_INFO_NAME = "version"

        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"

        const val PROCESSING_STEPS_COLUMN_INFO_NAME = "processing_steps"

        const val COMMODITY_TYPE_NAME_COLUMN_INFO_NAME = "commodity_type_name"

        const val EXPIRED_TIME_COLUMN_INFO_NAME = "expired_time"
    }
}
