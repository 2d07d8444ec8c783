package com.privovio.backend2.notification2.service.api.gethistorynotifyall

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * 一筆推播紀錄
 *
 * @property title 標題
 * @property content 內容
 * @property customParameterJson 推播自訂參數 (JSON 字串)
 * @property customParameter [customParameterJson] read as the caller's type by
 * [formatCustomParameter]; not part of the JSON
 */
data class GetNotifyAllResponseBody(
    @SerializedName(value = "Title") val title: String?,
    @SerializedName(value = "Content") val content: String?,
    @SerializedName(value = "CustomParameter") val customParameterJson: String?,
    @Transient val customParameter: Any? = null
)

/**
 * Reads each record's custom parameter JSON as [clazz]; a record without one keeps null. A JSON
 * that does not fit [clazz] throws.
 */
fun <T : Any> List<GetNotifyAllResponseBody>.formatCustomParameter(
    gson: Gson,
    clazz: Class<T>
): List<GetNotifyAllResponseBody> = map { record ->
    record.copy(customParameter = record.customParameterJson?.let { gson.fromJson(it, clazz) })
}
