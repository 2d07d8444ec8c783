// A stand-in for Google Identity's sign-in request (see Identity.kt), with the builders the login
// library calls.
package com.google.android.gms.auth.api.identity

class BeginSignInRequest private constructor(
    private val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions,
    private val isAutoSelectEnabled: Boolean
) {

    class Builder {
        private var googleIdTokenRequestOptions = GoogleIdTokenRequestOptions.builder().build()
        private var autoSelectEnabled = false

        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = apply { googleIdTokenRequestOptions = options }
        fun setAutoSelectEnabled(enabled: Boolean) = apply { autoSelectEnabled = enabled }
        fun build() = BeginSignInRequest(googleIdTokenRequestOptions, autoSelectEnabled)
    }

    class GoogleIdTokenRequestOptions private constructor(
        private val isSupported: Boolean,
        private val serverClientId: String?,
        private val filterByAuthorizedAccounts: Boolean
    ) {

        class Builder {
            private var supported = false
            private var serverClientId: String? = null
            private var filterByAuthorizedAccounts = true

            fun setSupported(supported: Boolean) = apply { this.supported = supported }
            fun setServerClientId(serverClientId: String) = apply { this.serverClientId = serverClientId }
            fun setFilterByAuthorizedAccounts(filter: Boolean) = apply { filterByAuthorizedAccounts = filter }
            fun build() = GoogleIdTokenRequestOptions(supported, serverClientId, filterByAuthorizedAccounts)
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
