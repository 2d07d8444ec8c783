package com.privovio.backend2.emilystock.service.api.getfiltercondition

import com.google.gson.annotations.SerializedName

/**
 * 篩選條件
 */
data class GetFilterConditionResponse(
    @SerializedName("Conditions")
    val conditions: List<String>?
)
