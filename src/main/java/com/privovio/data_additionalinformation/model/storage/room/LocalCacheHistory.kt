package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The object to save history by local cache
 */
@Entity(
    tableName = LocalCacheHistory.TABLE_NAME,
    primaryKeys = [
        LocalCacheHistory.VERSION_COLUMN_INFO_NAME,
        LocalCacheHistory.COLUMN_NAMES_COLUMN_INFO_NAME,
        LocalCacheHistory.REQUEST_TYPE_COLUMN_INFO_NAME,
        LocalCacheHistory.RESPONSE_TYPE_COLUMN_INFO_NAME,
        LocalCacheHistory.TARGET_COLUMN_INFO_NAME,
        LocalCacheHistory.COMPARISON_COLUMN_INFO_NAME
    ]
)
data class LocalCacheHistory(
    /**
     * The version of this local cache
     */
    @ColumnInfo(index = true, name = VERSION_COLUMN_INFO_NAME)
    val version: Int,

    /**
     * The column name of [rawValue]. It is one by one every index
     */
    @ColumnInfo(index = true, name = COLUMN_NAMES_COLUMN_INFO_NAME)
    val columnNames: List<String>,

    /**
     * The request type name of api retrofit
     */
    @ColumnInfo(
        index = true,
        name = REQUEST_TYPE_COLUMN_INFO_NAME
    )
    val requestType: String,

    /**
     * The response type name of api retrofit
     */
    @ColumnInfo(
        index = true,
        name = RESPONSE_TYPE_COLUMN_INFO_NAME
    )
    val responseType: String,

    /**
     * The target name
     */
    @ColumnInfo(
        index = true,
        name = TARGET_COLUMN_INFO_NAME
    )
    val target: String,
    /**
     * The raw value combine all column
     */
    @ColumnInfo(name = RAW_VALUE_COLUMN_INFO_NAME)
    val rawValue: List<String>,
    /**
     * comparison the cache is fresh or not
     */
    @ColumnInfo(name = COMPARISON_COLUMN_INFO_NAME)
    val comparison: Long,
) {

    /**
     * Room builds its schema from these names, so renaming any of them changes the table or a
     * column and needs a database migration. The primary key is version, columnNames, requestType,
     * responseType, target and comparison, so two histories share a single row only when all six
     * match. version, columnNames, requestType, responseType and target each carry an index, while
     * rawValue does not. columnNames and rawValue are lists, which Room can only store through a
     * registered type converter.
     */
    companion object {
        /**
         * The table name of room
         */
        const val TABLE_NAME = "local_cache_history_table"

        /**
         * The column info name of [target]
         */
        const val TARGET_COLUMN_INFO_NAME = "target"

        /**
         * The column info name of [comparison]
         */
        const val COMPARISON_COLUMN_INFO_NAME = "comparison"

        /**
         * The column info name of [rawValue]
         */
        const val RAW_VALUE_COLUMN_INFO_NAME = "raw_value"

        /**
         * The column info name of [version]
         */
        const val VERSION_COLUMN_INFO_NAME = "version"

        /**
         * The column info name of [requestType]
         */
        const val REQUEST_TYPE_COLUMN_INFO_NAME = "request_type"

        /**
         * The column info name of [responseType]
         */
        const val RESPONSE_TYPE_COLUMN_INFO_NAME = "response_type"

        /**
         * The column info name of [columnNames]
         */
        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"
    }
}
