/*
 * Describes an unsubscribe message written by Gson, where action defaults to Unsubscribe and
 * providerId must be given.
 */
package com.privovio.data_additionalinformation.data

import com.google.gson.annotations.SerializedName

data class AdditionalInformationUnsubscribeRequest(
    @SerializedName("Action")
    val action: String = "Unsubscribe",

    @SerializedName("ProviderId")
    val providerId: Long
)
