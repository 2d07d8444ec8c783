// A stand-in for Google Identity's sign-in request (see Identity.kt), with the builders the login
// library calls. The stand-in sheet signs in whatever is asked, so the request keeps no options.
package com.google.android.gms.auth.api.identity

class BeginSignInRequest private constructor() {

    class Builder {
        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = this
        fun setAutoSelectEnabled(enabled: Boolean) = this
        fun build() = BeginSignInRequest()
    }

    class GoogleIdTokenRequestOptions private constructor() {

        class Builder {
            fun setSupported(supported: Boolean) = this
            fun setServerClientId(serverClientId: String) = this
            fun setFilterByAuthorizedAccounts(filter: Boolean) = this
            fun build() = GoogleIdTokenRequestOptions()
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
