package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.domain_additionalinformation.data.ProcessingStep

/**
 * The object to save other query by local cache
 */
@Entity(tableName = LocalCacheOtherQuery.TABLE_NAME)
data class LocalCacheOtherQuery(
    /**
     * The id to identify the model of raw value
     */
    @ColumnInfo(
        name = ID_COLUMN_INFO_NAME
    )
    @PrimaryKey
    val id: Long? = null,

    /**
     * The version of [id]
     */
    @ColumnInfo(
        index = true,
        name = VERSION_COLUMN_INFO_NAME
    )
    val version: Int,

    /**
     * The column names of [rawValue]
     */
    @ColumnInfo(
        index = true,
        name = COLUMN_NAMES_COLUMN_INFO_NAME
    )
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
     * The raw value of id
     */
    @ColumnInfo(
        index = true,
        name = VALUE_COLUMN_INFO_NAME
    )
    val value: String,

    /**
     * describe how to process this raw
     */
    @ColumnInfo(
        index = true,
        name = PROCESSING_STEPS_COLUMN_INFO_NAME
    )
    val processingSteps: List<ProcessingStep>,

    @ColumnInfo(name = RAW_VALUE_COLUMN_INFO_NAME)
    val rawValue: List<String>
) {

    /**
     * The table and column names come from these constants, so renaming one changes the stored
     * schema and needs a database migration. id starts as null and is the primary key, which lets
     * SQLite assign a key when it is null; a non-null id points at one exact row. The request and
     * response type names reuse the same column strings as in LocalCacheHistory, and that only
     * works because each entity has its own table. Every column except id and rawValue is indexed,
     * while columnNames, processingSteps and rawValue need type converters to be stored.
     */
    companion object {
        /**
         * The table name
         */
        const val TABLE_NAME = "local_cache_other_query_table"

        /**
         * The column info name
         */
        const val VERSION_COLUMN_INFO_NAME = "version"

        /**
         * The column info name
         */
        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"

        /**
         * The column info name
         */
        const val ID_COLUMN_INFO_NAME = "id"

        /**
         * The column info name
         */
        const val VALUE_COLUMN_INFO_NAME = "value"

        /**
         * The column info name
         */
        const val PROCESSING_STEPS_COLUMN_INFO_NAME = "processing_steps"

        /**
         * The column info name
         */
        const val RAW_VALUE_COLUMN_INFO_NAME = "raw_value"

        /**
         * The column info name of [requestType]
         */
        const val REQUEST_TYPE_COLUMN_INFO_NAME = "request_type"

        /**
         * The column info name of [responseType]
         */
        const val RESPONSE_TYPE_COLUMN_INFO_NAME = "response_type"
    }
}
