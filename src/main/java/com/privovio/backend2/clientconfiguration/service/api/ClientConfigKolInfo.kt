/*
 * Identifies one KOL expert by channel and member IDs; either may be absent from the JSON.
 */
package com.privovio.backend2.clientconfiguration.service.api

import com.google.gson.annotations.SerializedName

data class ClientConfigKolInfo(
    @SerializedName("channelId")
    val channelId : Long?,
    @SerializedName("memberId")
    val memberId : Long?
)
