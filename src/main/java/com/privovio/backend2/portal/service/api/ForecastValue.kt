package com.privovio.backend2.portal.service.api

import com.google.gson.annotations.SerializedName

/**
 * 預測的方向
 */
enum class ForecastValue {
    /**
     * 看漲
     */
    @SerializedName("Rise")
    RISE,

    /**
     * 看跌
     */
    @SerializedName("Fall")
    FALL
}
