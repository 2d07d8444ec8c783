package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.domain_additionalinformation.data.ProcessingStep

/**
 * The object to save multiple query by local cache
 */
@Entity(tableName = LocalCacheMultiple.TABLE_NAME)
data class LocalCacheMultiple(
    /**
     * The id to identify the model of raw value
     */
    @ColumnInfo(
        name = ID_COLUMN_INFO_NAME
    )
    @PrimaryKey
    val id: Long? = null,

    /**
     * The type name of [id]
     */
    @ColumnInfo(
        index = true,
        name = TYPE_NAME_COLUMN_INFO_NAME
    )
    val typeName: String,

    /**
     * The version of [id]
     */
    @ColumnInfo(
        index = true,
        name = VERSION_COLUMN_INFO_NAME
    )
    val version: Int,

    @ColumnInfo(
        index = true,
        name = COLUMN_NAMES_COLUMN_INFO_NAME
    )
    val columnNames: List<String>,

    /**
     * The key name path of [value]
     */
    @ColumnInfo(
        index = true,
        name = KEY_NAME_PATH_COLUMN_INFO_NAME
    )
    val keyNamePath: List<String>,

    /**
     * The raw value of index or column name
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
     * Room takes the table and column names from these constants, so any rename needs a migration.
     * Because id defaults to null and is the primary key, saving it as null leaves the key for
     * SQLite to assign; a set id picks an exact row, and with Room's default insert strategy two
     * rows sharing an id conflict. Every column except id and rawValue is indexed, including the
     * list columns, which are indexed on their converted stored form. columnNames, keyNamePath,
     * processingSteps and rawValue are lists and need type converters.
     */
    companion object {
        /**
         * The table name
         */
        const val TABLE_NAME = "local_cache_multiple_table"

        /**
         * The column info name
         */
        const val VERSION_COLUMN_INFO_NAME = "version"

        /**
         * The column info name
         */
        const val TYPE_NAME_COLUMN_INFO_NAME = "type_name"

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
        const val KEY_NAME_PATH_COLUMN_INFO_NAME = "key_name_path"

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
    }
}
