// A stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login), a sign-in
// service that is not rebuilt here: no Facebook service is reachable, so a login grants the asked
// permissions at once with a fresh random access token, which the stand-in backend (stubs/backend)
// signs in. Only the members the login library calls exist.
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import java.util.UUID

class LoginManager private constructor() {

    private var callback: FacebookCallback<LoginResult>? = null

    /** [callback] hears the next logins' results; it takes the place of the one registered before. */
    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        // The callbackManager is ignored here, while the SDK registers this callback with it so
        // that results come back through onActivityResult.
        this.callback = callback
    }

    /** Makes a new current access token and tells the registered callback of the login. */
    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        val accessToken = AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString())
        AccessToken.setCurrentAccessToken(accessToken)
        callback?.onSuccess(LoginResult(accessToken))
    }

    /** Clears the current access token. */
    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    companion object {
        private val defaultInstance by lazy { LoginManager() }

        @JvmStatic
        fun getInstance(): LoginManager = defaultInstance
    }
}
