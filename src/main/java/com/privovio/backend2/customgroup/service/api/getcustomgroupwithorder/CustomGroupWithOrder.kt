package com.privovio.backend2.customgroup.service.api.getcustomgroupwithorder

import com.google.gson.annotations.SerializedName

/**
 * 群組與其順序
 */
data class CustomGroupWithOrder(
    @SerializedName("Group")
    val group: List<SingleGroupWithOrder>?
)
