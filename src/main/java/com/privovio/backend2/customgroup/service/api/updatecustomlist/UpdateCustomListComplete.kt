package com.privovio.backend2.customgroup.service.api.updatecustomlist

import com.google.gson.annotations.SerializedName

/**
 * 是否修改成功
 */
data class UpdateCustomListComplete(

    @SerializedName("IsSuccess")
    val isSuccess: Boolean?

)
