/*
 * Carries the parameters of a dynamic link, read either from JSON through the Gson names or from a
 * URI's query string.
 */
package com.privovio.androidflowbii.module.dynamiclink

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * linkType
 * 1 -> 入圍股票
 * 2 -> 單股即時頁
 * 3 -> 技術分析
 *
 * tab 非必填
 * 對應的頁面裡的哪一個tab
 *
 */
data class TurnPageParam(

    @SerializedName("linkType")
    val linkType: Int,

    @SerializedName("commKey")
    val commkey: String?,

    @SerializedName("tab")
    val tab: Int?

): Serializable {

    companion object {
        fun getFromUri(uri: Uri): TurnPageParam? {

            // A missing or non-numeric linkType rejects the whole link, so linkType=abc returns
            // null.
            val linkType = uri.getQueryParameter("linkType")?.toIntOrNull()?: return null
            // A bad tab such as tab=x becomes null instead of failing.
            val tabIndex = uri.getQueryParameter("tab")?.toIntOrNull()
            val commKey = uri.getQueryParameter("commKey")

            return TurnPageParam(
                linkType = linkType,
                commkey = commKey,
                tab = tabIndex
            )
        }
    }
}
