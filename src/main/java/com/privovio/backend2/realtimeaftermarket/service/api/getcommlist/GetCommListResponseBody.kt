/*
 * Maps the commodity list response; each entry pairs a CommKey with a CommName.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getcommlist

import com.google.gson.annotations.SerializedName

/**
 * 商品清單
 *
 * @property commList 商品代號與名稱
 */
data class GetCommListResponseBody(
    @SerializedName("CommList")
    val commList: List<Commodity>?
) {
    /**
     * Either key may be absent, leaving that field null.
     */
    data class Commodity(
        @SerializedName("CommKey")
        val commKey: String?,
        @SerializedName("CommName")
        val commName: String?
    )
}
