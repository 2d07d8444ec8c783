/*
 * Holds the result of a follow action as a success flag and a message, and Gson leaves either one
 * null when it is absent.
 */
package com.privovio.backend2.mobileocean.service.api.activefollow

import com.google.gson.annotations.SerializedName

data class ActiveFollowResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("Message")
    val message: String?
)
