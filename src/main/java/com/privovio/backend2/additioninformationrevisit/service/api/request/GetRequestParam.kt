package com.privovio.backend2.additioninformationrevisit.service.api.request

import com.google.gson.annotations.SerializedName

/**
 * post 身體
 *
 * @property appId app id
 * @property guid user guid
 * @property json json 字串
 * @property processing [listOf] [ProcessStep]
 */
data class GetRequestParam(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("Json")
    val json: String,
    @SerializedName("Processing")
    val processing: List<ProcessStep>
)
