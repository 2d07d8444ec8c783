/*
 * Defines a Room table that records, for each cached lookup, the time at which it expires. A row
 * is identified by six columns together: version, type name, column names, key name path, value
 * and processing steps. Commodity type name and expiry time are stored alongside but are not part
 * of that key. The list fields go through Room type converters, so the key compares their
 * converted form.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.privovio.domain_additionalinformation.data.ProcessingStep

/**
 * Cache expired target.
 * 保存快取的到期時間。
 */
@Entity(
    tableName = CacheExpiredTarget.TABLE_NAME,
    primaryKeys = [
        CacheExpiredTarget.VERSION_COLUMN_INFO_NAME,
        CacheExpiredTarget.TYPE_NAME_COLUMN_INFO_NAME,
        CacheExpiredTarget.COLUMN_NAMES_COLUMN_INFO_NAME,
        CacheExpiredTarget.KEY_NAME_PATH_COLUMN_INFO_NAME,
        CacheExpiredTarget.VALUE_COLUMN_INFO_NAME,
        CacheExpiredTarget.PROCESSING_STEPS_COLUMN_INFO_NAME
    ]
)
/**
 * Two rows that differ only in commodityTypeName or expiredTime share a primary key, so the table
 * cannot hold both. commodityTypeName may be null because it sits outside the key.
 */
class CacheExpiredTarget(
    @ColumnInfo(name = TYPE_NAME_COLUMN_INFO_NAME)
    val typeName: String,
    @ColumnInfo(name = VERSION_COLUMN_INFO_NAME)
    val version: Int,
    @ColumnInfo(name = COLUMN_NAMES_COLUMN_INFO_NAME)
    val columnNames: List<String>,
    @ColumnInfo(name = KEY_NAME_PATH_COLUMN_INFO_NAME)
    val keyNamePath: List<String>,
    @ColumnInfo(
        name = VALUE_COLUMN_INFO_NAME
    )
    val value: String,
    @ColumnInfo(name = PROCESSING_STEPS_COLUMN_INFO_NAME)
    val processingSteps: List<ProcessingStep>,
    @ColumnInfo(name = COMMODITY_TYPE_NAME_COLUMN_INFO_NAME)
    val commodityTypeName: String?,
    @ColumnInfo(
        name = EXPIRED_TIME_COLUMN_INFO_NAME
    )
    val expiredTime: Long
) {
    companion object {
        const val TABLE_NAME = "cache_expired_target_table"

        const val TYPE_NAME_COLUMN_INFO_NAME = "type_name"
        const val VERSION_COLUMN_INFO_NAME = "version"
        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"
        const val KEY_NAME_PATH_COLUMN_INFO_NAME = "key_name_path"
        const val VALUE_COLUMN_INFO_NAME = "value"
        const val PROCESSING_STEPS_COLUMN_INFO_NAME = "processing_steps"
        const val COMMODITY_TYPE_NAME_COLUMN_INFO_NAME = "commodity_type_name"
        const val EXPIRED_TIME_COLUMN_INFO_NAME = "expired_time"
    }
}
