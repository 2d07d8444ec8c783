/*
 * Describes one channel returned by a search, mapped by Gson from PascalCase JSON keys; every
 * field is nullable, so any missing key leaves that property null.
 */
package com.privovio.backend2.ocean.service.api.searchchannel

import com.google.gson.annotations.SerializedName

data class Club(

    /****
     * DocTitle:聊天頻道ID
     * Tag:optional
     * Sample:599
     * Note:
     */
    @SerializedName(value = "ChannelId")
    val channelId: Int?,

    @SerializedName(value = "ChannelName")
    val channelName: String?,

    @SerializedName(value = "Description")
    val description: String?,

    @SerializedName(value = "Image")
    val image: String?
)
