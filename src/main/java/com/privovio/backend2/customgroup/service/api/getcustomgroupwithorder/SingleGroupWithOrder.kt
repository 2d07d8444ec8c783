package com.privovio.backend2.customgroup.service.api.getcustomgroupwithorder

import com.google.gson.annotations.SerializedName

/**
 * 一個群組與它的順序
 */
data class SingleGroupWithOrder(
    @SerializedName("DocNo")
    val docNo: Int?,
    @SerializedName("DocName")
    val docName: String?,
    @SerializedName("Order")
    val order: Int?
)
