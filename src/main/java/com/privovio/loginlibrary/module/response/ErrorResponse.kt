/*
 * Models the error body that Gson parses from the "Error", "Code" and "Message" keys; missing
 * fields fall back to DEFAULT_CODE and an empty message.
 */
package com.privovio.loginlibrary.module.response

import com.google.gson.annotations.SerializedName

class ErrorResponse(
        @SerializedName("Error")
        val error: Error = Error()
) {
    data class Error(
            @SerializedName("Code")
            val code: Int = DEFAULT_CODE,
            @SerializedName("Message")
            val message: String = ""
    )

    companion object {
        const val DEFAULT_CODE = -1
    }
}
