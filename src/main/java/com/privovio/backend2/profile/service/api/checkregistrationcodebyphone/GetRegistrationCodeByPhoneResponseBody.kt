/*
 * Holds a registration code that Gson reads from the lower-case JSON key "registrationCode",
 * unlike the capitalised keys of the phone request.
 */
package com.privovio.backend2.profile.service.api.checkregistrationcodebyphone

import com.google.gson.annotations.SerializedName

data class GetRegistrationCodeByPhoneResponseBody(
    @SerializedName("registrationCode")
    val registrationCode: String)
