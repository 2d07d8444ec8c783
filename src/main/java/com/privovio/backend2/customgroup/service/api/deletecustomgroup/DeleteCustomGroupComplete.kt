package com.privovio.backend2.customgroup.service.api.deletecustomgroup

import com.google.gson.annotations.SerializedName

/**
 * 是否刪除成功
 */
data class DeleteCustomGroupComplete(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
