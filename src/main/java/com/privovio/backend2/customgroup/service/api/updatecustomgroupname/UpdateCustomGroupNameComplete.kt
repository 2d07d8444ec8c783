package com.privovio.backend2.customgroup.service.api.updatecustomgroupname

import com.google.gson.annotations.SerializedName

/**
 * 是否改名成功
 */
data class UpdateCustomGroupNameComplete(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
