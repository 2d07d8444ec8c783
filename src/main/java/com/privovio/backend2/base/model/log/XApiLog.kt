package com.privovio.backend2.base.model.log

import com.google.gson.annotations.SerializedName

/**
 * Client information that some apis take as a JSON string parameter.
 *
 * @property appId app id
 * @property platform [com.privovio.backend2.base.model.setting.Platform.code]
 * @property action action code of the call
 */
data class XApiLog(
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("platform")
    val platform: Int,
    @SerializedName("action")
    val action: Int
)
