/*
 * Holds a registration code that Gson maps from the lower-case JSON key "registrationCode".
 */
package com.privovio.backend2.profile.service.api.checkregistrationcodebyemail

import com.google.gson.annotations.SerializedName

data class GetRegistrationCodeByEmailResponseBody(
    @SerializedName("registrationCode")
    val registrationCode: String)
