// A stand-in for the Facebook SDK's access token (com.facebook.android:facebook-core). Facebook's
// login is a sign-in service that is not rebuilt here: the stand-in LoginManager (login/) makes the
// token, which the stand-in backend (stubs/backend) signs in. Only the members the login library
// calls exist, and the setter that LoginManager uses.
package com.facebook

class AccessToken(val token: String, val userId: String) {

    companion object {
        /**
         * The token is kept in memory only here, while the SDK also saves the current token so
         * that it outlasts an app restart.
         */
        private var currentAccessToken: AccessToken? = null

        /** The token of the signed-in Facebook user; null when none is. */
        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = currentAccessToken

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            currentAccessToken = accessToken
        }
    }
}
