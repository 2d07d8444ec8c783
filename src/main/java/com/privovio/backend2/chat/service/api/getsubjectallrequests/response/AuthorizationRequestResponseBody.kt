package com.privovio.backend2.chat.service.api.getsubjectallrequests.response

import com.google.gson.annotations.SerializedName

/**
 * 一筆角色申請
 *
 * @property userId 申請者 id
 * @property role 申請的角色
 */
data class AuthorizationRequestResponseBody(
    @SerializedName("userId")
    val userId: Long?,
    @SerializedName("role")
    val role: String?
)
