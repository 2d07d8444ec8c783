package com.privovio.backend2.customgroup.service.api.updatecustomgrouporder

import com.google.gson.annotations.SerializedName

/**
 * 是否更新順序成功
 */
data class UpdateCustomGroupOrderComplete(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
