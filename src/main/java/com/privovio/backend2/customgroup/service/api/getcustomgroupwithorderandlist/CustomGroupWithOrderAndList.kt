package com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist

import com.google.gson.annotations.SerializedName

/**
 * 群組、順序與內容
 */
data class CustomGroupWithOrderAndList(
    @SerializedName("Group")
    val group: List<SingleGroupWithOrderAndList>?
)
