/*
 * Maps one cached target to a Room table row holding a version, a type name, several string lists,
 * a value and a list of ProcessingStep entries. Room cannot store these lists directly, so
 * registered converters must flatten them to text, such as ValueConverter's comma join for the
 * string lists and ProcessingStepConverter's JSON for the steps. Every column except id and
 * raw_value is declared with index = true, so each gets its own index.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.domain_additionalinformation.data.ProcessingStep

@Entity(
        tableName = LocalCacheTarget.TABLE_NAME
)
/**
 * As in LocalCacheSignal, a null id lets SQLite assign the key on insert. For example, columnNames
 * ["a", "b"] stored through ValueConverter becomes the text a,b.
 */
data class LocalCacheTarget(
        @ColumnInfo(name = ID_COLUMN_INFO_NAME)
        @PrimaryKey
        val id: Long? = null,
        @ColumnInfo(name = VERSION_COLUMN_INFO_NAME, index = true)
        val version: Int,
        @ColumnInfo(name = TYPE_NAME_COLUMN_INFO_NAME, index = true)
        val typeName: String,
        @ColumnInfo(name = COLUMN_NAMES_COLUMN_INFO_NAME, index = true)
        val columnNames: List<String>,
        @ColumnInfo(name = KEY_NAME_PATH_COLUMN_INFO_NAME, index = true)
        val keyNamePath: List<String>,
        @ColumnInfo(name = VALUE_COLUMN_INFO_NAME, index = true)
        val value: String,
        @ColumnInfo(name = PROCESSING_STEPS_COLUMN_INFO_NAME, index = true)
        val processingSteps: List<ProcessingStep>,
        @ColumnInfo(name = RAW_VALUE_COLUMN_INFO_NAME)
        val rawValue: List<String>,
) {

    companion object {
        const val TABLE_NAME = "local_cache_target_table"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.version]
         */
        const val VERSION_COLUMN_INFO_NAME = "version"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.typeName]
         */
        const val TYPE_NAME_COLUMN_INFO_NAME = "type_name"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.columnNames]
         */
        const val COLUMN_NAMES_COLUMN_INFO_NAME = "column_names"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.keyNamePath]
         */
        const val KEY_NAME_PATH_COLUMN_INFO_NAME = "key_name_path"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.value]
         */
        const val VALUE_COLUMN_INFO_NAME = "value"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.processingSteps]
         */
        const val PROCESSING_STEPS_COLUMN_INFO_NAME = "processing_steps"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.rawValue]
         */
        const val RAW_VALUE_COLUMN_INFO_NAME = "raw_value"

        /**
         * 對應 Room 的欄位名稱，對應 [LocalCacheTarget.id]
         */
        const val ID_COLUMN_INFO_NAME = "id"

    }
}
