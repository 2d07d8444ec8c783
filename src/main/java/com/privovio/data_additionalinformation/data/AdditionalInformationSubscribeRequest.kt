/*
 * Describes a subscribe message that Gson writes as JSON, using the capitalized key given by each
 * SerializedName annotation.
 */
package com.privovio.data_additionalinformation.data

import com.google.gson.annotations.SerializedName

/**
 * Only typeName and providerType have no default; action defaults to Subscribe and both lists
 * default to empty.
 */
data class AdditionalInformationSubscribeRequest(
    @SerializedName("Action")
    val action: String = "Subscribe",

    @SerializedName("DataType")
    val typeName: String,

    @SerializedName("ProviderType")
    val providerType: String,

    @SerializedName("ColumnNames")
    val columnNames: List<String> = emptyList(),

    @SerializedName("KeyNamePath")
    val keyNamePath: List<String> = emptyList(),

    @SerializedName("Value")
    val value: String = ""
)
