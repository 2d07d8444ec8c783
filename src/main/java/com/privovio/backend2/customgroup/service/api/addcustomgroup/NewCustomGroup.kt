package com.privovio.backend2.customgroup.service.api.addcustomgroup

import com.google.gson.annotations.SerializedName

/**
 * 新增的群組
 */
data class NewCustomGroup(
    @SerializedName("DocNo")
    val docNo: Int?
)
