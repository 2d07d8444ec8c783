/*
 * Maps the JSON array of "more" page ads through Gson, with each element's keys renamed into
 * MorePageAd fields.
 */
package com.privovio.androidflowbii.model.more

import com.google.gson.annotations.SerializedName

class MorePageAdDataList : ArrayList<MorePageAdDataList.MorePageAd>() {

    data class MorePageAd(
        @SerializedName("image")
        val imageUrl: String,
        @SerializedName("url")
        val webUrl: String,
        @SerializedName("identity")
        val identity: Int,
        @SerializedName("sequence")
        val sequence: Int
    )
}
