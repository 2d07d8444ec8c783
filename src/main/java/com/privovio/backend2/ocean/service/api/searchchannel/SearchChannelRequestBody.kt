package com.privovio.backend2.ocean.service.api.searchchannel

import com.privovio.backend2.ocean.service.api.variable.ChannelTypes
import com.google.gson.annotations.SerializedName

/**
 * Search request body. All fields are non-null and documented required, so Gson always serializes
 * every key, including an empty keyword.
 */
data class SearchChannelRequestBody(

    /****
     * DocTitle:當前的開發者 Id
     * Tag:require
     * Sample:253
     * Note:
     */
    @SerializedName(value = "AppId")
    val appId: Int,

    /****
     * DocTitle:
     * Tag:require
     * Sample:Club
     * Note:
     */
    @SerializedName(value = "ChannelTypes")
    val channelTypes: ChannelTypes,

    /****
     * DocTitle:查詢回傳筆數
     * Tag:require
     * Sample:10
     * Note:
     */
    @SerializedName(value = "FetchCount")
    val fetchCount: Int,

    /****
     * DocTitle:當前使用者名稱
     * Tag:require
     * Note:
     */
    @SerializedName(value = "Guid")
    val guid: String,

    /****
     * DocTitle:關鍵字
     * Tag:required
     * Sample:FG
     * Note:
     */
    @SerializedName(value = "Keyword")
    val keyword: String
)
