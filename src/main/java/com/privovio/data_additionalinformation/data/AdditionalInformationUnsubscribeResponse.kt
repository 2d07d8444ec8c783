/*
 * Holds the unsubscribe reply from Gson, and a missing IsSuccess or ProviderId key leaves that
 * field null.
 */
package com.privovio.data_additionalinformation.data

import com.google.gson.annotations.SerializedName

data class AdditionalInformationUnsubscribeResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,

    @SerializedName("ProviderId")
    val providerId: Long?
)
