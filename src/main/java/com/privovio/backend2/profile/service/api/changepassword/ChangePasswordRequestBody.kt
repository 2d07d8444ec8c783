package com.privovio.backend2.profile.service.api.changepassword

import com.google.gson.annotations.SerializedName

/**
 * 修改密碼時需要使用到的RequestBody
 */
data class ChangePasswordRequestBody(
    @SerializedName("OldPassword")
    val oldPassword: String,
    @SerializedName("NewPassword")
    val newPassword: String
)
