/*
 * Carries a verification code and an email address, which Gson writes under the JSON keys "Code"
 * and "Email".
 */
package com.privovio.backend2.profile.service.api.checkregistrationcodebyemail

import com.google.gson.annotations.SerializedName

data class GetRegistrationCodeByEmailRequestBody(
    @SerializedName("Code")
    val code: String,
    @SerializedName("Email")
    val email: String)
