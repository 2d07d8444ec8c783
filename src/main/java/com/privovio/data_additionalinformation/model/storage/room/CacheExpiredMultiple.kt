package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.privovio.domain_additionalinformation.data.ProcessingStep

/**
 * 指定型別指定版本，指定 key name path, value, column 和 processing step 快取過期表
 *
 * 舉例
 * 1.
 * 型別 == Subject::class.java
 * version == 1
 * columnNames = []
 * keyNamePath = [id]
 * value = 1
 * processingSteps = [],
 *
 * 2.
 * 型別 == Trailer::class.java
 * version == 1
 * columnNames = []
 * keyNamePath = [subject, id]
 * value = 1
 * processingSteps = [],
 *
 * @property typeName 型別名稱
 * @property version 版本
 * @property columnNames 型別裡面使用到的欄位名稱
 * @property keyNamePath json 物件路徑
 * @property value key name path 裡面的值
 * @property processingSteps 型別裡面使用到的處理動作
 * @property commodityTypeName 編碼
 * @property expiredTime 過期時間 timestamp
 */
@Entity(
    tableName = CacheExpiredMultiple.TABLE_NAME,
    primaryKeys = [
        CacheExpiredMultiple.VERSION_COLUMN_INFO_NAME,
        CacheExpiredMultiple.TYPE_NAME_COLUMN_INFO_NAME,
        CacheExpiredMultiple.COLUMN_NAMES_COLUMN_INFO_NAME,
        CacheExpiredMultiple.KEY_NAME_PATH_COLUMN_INFO_NAME,
        CacheExpiredMultiple.VALUE_COLUMN_INFO_NAME,
        CacheExpiredMultiple.PROCESSING_STEPS_COLUMN_INFO_NAME,
    ]
)
/**
 * All six key fields take part in the primary key, so each distinct keyNamePath and value pair
 * under the same type gets its own expiry row. In the examples, Subject with [id]=1 and Trailer
 * with [subject, id]=1 are separate rows. Re-inserting the same key replaces the expiredTime.
 */
class CacheExpiredMultiple(
    @ColumnInfo(name = TYPE_NAME_COLUMN_INFO_NAME)
    val typeName: String,

    @ColumnInfo(name = VERSION_COLUMN_INFO_NAME)
    val version: Int,

    @ColumnInfo(name = COLUMN_NAMES_COLUMN_INFO_NAME)
    val columnNames: List<String>,

    @ColumnInfo(name = KEY_NAME_PATH_COLUMN_INFO_NAME)
    val keyNamePath: List<String>,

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
     * The DAO queries refer to these column names, so changing one means updating both the schema
     * and the queries.
     */
    companion object {
        const val TABLE_NAME: String = "cache_expired_multiple_table"

        const val TYPE_NAME_COLUMN_INFO_NAME = "type_name"

        const val VERSION_COLUMN_INFO_NAME = "version"

        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"

        /**
         * This column and processing_steps store lists, so their stored text depends on the list
         * type converter. Queries must bind the same serialized text.
         */
        const val KEY_NAME_PATH_COLUMN_INFO_NAME = "key_name_path"

        const val VALUE_COLUMN_INFO_NAME = "value"

        const val PROCESSING_STEPS_COLUMN_INFO_NAME = "processing_steps"

        const val COMMODITY_TYPE_NAME_COLUMN_INFO_NAME = "commodity_type_name"

        const val EXPIRED_TIME_COLUMN_INFO_NAME = "expired_time"

    }
}
