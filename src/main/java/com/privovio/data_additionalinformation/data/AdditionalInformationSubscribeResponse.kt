/*
 * Receives a subscribe reply that Gson reads from JSON, matching the keys named in each
 * SerializedName annotation.
 */
package com.privovio.data_additionalinformation.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves a property null when its key is missing from the
 * JSON, so callers must check each one.
 */
data class AdditionalInformationSubscribeResponse(
    @SerializedName("ColumnNames")
    val columnNames: List<String>?,

    @SerializedName("DataType")
    val typeName: String?,

    @SerializedName("KeyNamePath")
    val keyNamePath: List<String>?,

    @SerializedName("ProviderType")
    val providerType: String?,

    @SerializedName("Value")
    val value: String?,

    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,

    @SerializedName("ProviderId")
    val providerId: Long?
)
