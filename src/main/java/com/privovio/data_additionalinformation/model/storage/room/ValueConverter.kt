package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.TypeConverter

/**
 * room 專用讀取 List<String> value
 */
internal class ValueConverter {

    @TypeConverter
    fun parseToString(data: List<String>?): String {
        // Elements are joined with commas, so an element containing a comma is split apart when
        // read back.
        return data?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun parseToStringCollection(rowData: String?): List<String> {
        // An empty stored string reads back as an empty list.
        return rowData?.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()
    }
}
