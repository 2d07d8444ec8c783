/*
 * Defines a Room table that holds a whole cached result as a list of raw strings. Rows are filed
 * under type name, version, column-name list and processing-step list, not per key or value. The
 * DAO's queryAll and deleteAll filter on exactly those four indexed columns.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.domain_additionalinformation.data.ProcessingStep

@Entity(
    tableName = LocalCacheAll.TABLE_NAME
)
/**
 * The id defaults to null, which lets SQLite assign the row id on insert. Each new object
 * therefore adds a row even when one with equal filter columns already exists.
 */
data class LocalCacheAll(
    @PrimaryKey
    @ColumnInfo(
        name = ID_COLUMN_INFO_NAME
    )
    val id: Long? = null,
    @ColumnInfo(
        name = VERSION_COLUMN_INFO_NAME,
        index = true
    )
    val version: Int,
    @ColumnInfo(
        name = TYPE_NAME_COLUMN_INFO_NAME,
        index = true
    )
    val typeName: String,
    @ColumnInfo(
        name = COLUMN_NAMES_COLUMN_INFO_NAME,
        index = true
    )
    val columnNames: List<String>,
    @ColumnInfo(
        name = PROCESSING_STEPS_COLUMN_INFO_NAME,
        index = true
    )
    val processingSteps: List<ProcessingStep>,
    @ColumnInfo(
        name = "raw_value"
    )
    val rawValue: List<String>
) {
    companion object {

        const val TABLE_NAME = "local_cache_all_table"

        const val ID_COLUMN_INFO_NAME = "id"
        const val VERSION_COLUMN_INFO_NAME = "version"
        const val TYPE_NAME_COLUMN_INFO_NAME = "type_name"
        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"
        const val PROCESSING_STEPS_COLUMN_INFO_NAME = "processing_steps"
    }
}
