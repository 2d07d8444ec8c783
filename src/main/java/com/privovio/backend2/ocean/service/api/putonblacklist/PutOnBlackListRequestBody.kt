package com.privovio.backend2.ocean.service.api.putonblacklist

import com.google.gson.annotations.SerializedName

/**
 * Request body for blacklisting a channel. Gson writes each field under its SerializedName key, so
 * renaming a property does not change the wire format.
 */
data class PutOnBlackListRequestBody(

    /****
     * DocTitle:被封鎖的頻道ID (ChannelType為被封鎖者的, IsMine 為true的那個頻道)
     * Tag:optional
     * Sample:1234
     * Note:
     */
    @SerializedName(value = "BlackChannelId")
    val blackChannelId: Long,

    /****
     * DocTitle:當前使用者名稱
     * Tag:optional
     * Sample:guid
     * Note:
     */
    @SerializedName(value = "Guid")
    val guid: String,

    /****
     * DocTitle:當前的開發者ID
     * Tag:optional
     * Sample: 110
     * Note:
     */
    @SerializedName(value = "AppId")
    val appId: Int
)
