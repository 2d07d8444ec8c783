/*
 * Gives every response class the optional Error field, so ErrorExt and ResponseExt can read code
 * and message from any of them.
 */
package com.privovio.backend2.base.model.response.error

import com.google.gson.annotations.SerializedName

/**
 * The error part of a backend2 response body: `{"Error":{"Code":101,"Message":"..."}}`.
 * Response classes extend it so one parse gives both the data and a possible error.
 *
 * @property detail null when the body carries no error.
 */
open class CMoneyError(
    @SerializedName("Error")
    val detail: Detail? = null
) {
    /**
     * Both fields may be absent; callers fall back to -1 and an empty message.
     */
    data class Detail(
        @SerializedName("Code")
        val code: Int?,
        @SerializedName("Message")
        val message: String?
    )
}
