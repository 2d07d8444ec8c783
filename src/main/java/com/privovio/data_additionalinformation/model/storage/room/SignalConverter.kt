/*
 * Converts a Signal to and from a single Gson JSON text column for Room.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.TypeConverter
import com.privovio.domain_additionalinformation.data.Signal
import com.google.gson.GsonBuilder

/**
 * room 專用方便讀取 json 轉成 [Signal]
 */
internal class SignalConverter {

    private val gson = GsonBuilder().serializeNulls().create()

    /**
     * Reads the signal column back into a Signal.
     */
    @TypeConverter
    fun parseToSignal(rowData: String?): Signal {
        return if (rowData == null) {
            // A null column gives a default Signal of empty strings, false and 0 instead of null,
            // so the non-null return type holds when the column is missing.
            Signal("", "", false, 0L)
        } else {
            gson.fromJson(rowData, Signal::class.java)
        }
    }

    @TypeConverter
    fun parseToString(data: Signal?): String {
        return gson.toJson(data)
    }
}
