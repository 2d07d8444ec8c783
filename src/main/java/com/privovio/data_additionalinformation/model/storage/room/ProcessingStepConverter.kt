/*
 * Converts a ProcessingStep list to and from a JSON text column for Room using Gson.
 */
package com.privovio.data_additionalinformation.model.storage.room

import androidx.room.TypeConverter
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * room 專用方便讀取 json 轉成 [ProcessingStep]
 */
internal class ProcessingStepConverter {

    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of leaving them out.
     */
    private val gson = GsonBuilder().serializeNulls().create()

    /**
     * 幫助 Gson 做到反序列化成 [List] of [ProcessingStep] 型別
     */
    private val typeToken = object : TypeToken<List<ProcessingStep>>() {}

    @TypeConverter
    fun parseToProcessingStepCollection(rowData: String?): List<ProcessingStep> {
        // A null column is read as "[]", so the result is an empty list rather than null.
        val parseJson = rowData ?: "[]"
        return gson.fromJson(parseJson, typeToken.type)
    }

    @TypeConverter
    fun parseToString(data: List<ProcessingStep>?): String {
        return gson.toJson(data)
    }
}
