package com.privovio.backend2.customgroup.service.api.getcustomgroupandlist

import com.google.gson.annotations.SerializedName

/**
 * 一個群組與它的股票
 */
data class SingleGroupAndList(
    @SerializedName("DocNo")
    val docNo: Int?,
    @SerializedName("DocName")
    val docName: String?,
    @SerializedName("ItemList")
    val itemList: List<String>?
)
