/*
 * Runs a Facebook SDK login. fbLogin registers callbacks, clears the current Facebook session, and
 * then starts a read-permission login for public profile and email. The SDK returns its result to
 * the host activity, which must pass it through onActivityResult to this instance's
 * CallbackManager so that the registered callbacks fire. Success calls callback without the
 * LoginResult, while cancel and error report no retry.
 */
package com.privovio.loginlibrary.module.manager

import android.app.Activity
import android.content.Intent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginManager {

    /**
     * FB SDK Login callbacks
     * @property callbackManager CallbackManager
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * 註冊fb callback action
     * @param callback (() -> Unit)?
     * @param errorCallback ((Boolean, EventCode, ApiAction) -> Unit)?
     */
    private fun initFbLoginCallbackAction(
        callback: (() -> Unit)?,
        errorCallback: ((retry: Boolean, code: EventCode, action: ApiAction) -> Unit)?
    ) {
        // Registration runs again on every fbLogin call against the shared LoginManager singleton,
        // always with this instance's callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The LoginResult, including its access token, is not passed on; the caller only
                // learns that login succeeded.
                callback?.invoke()

            }

            override fun onCancel() {
                errorCallback?.invoke(false, EventCode.LOGIN_CANCEL, ApiAction.FACEBOOK_SDK_LOGIN)
            }

            override fun onError(error: FacebookException) {
                // The FacebookException details are dropped; only LOGIN_FAILED with the SDK login
                // action reaches the caller.
                errorCallback?.invoke(false, EventCode.LOGIN_FAILED, ApiAction.FACEBOOK_SDK_LOGIN)
            }
        })
    }

    /**
     * 透過 facebook 登入
     */
    fun fbLogin(
        activity: Activity,
        callback: (() -> Unit)?,
        errorCallback: ((retry: Boolean, code: EventCode, action: ApiAction) -> Unit)?) {
        initFbLoginCallbackAction(callback, errorCallback)

        // Logging out first clears the current access token, so the user goes through a new login
        // instead of reusing the previous session.
        LoginManager.getInstance().logOut()
        val permissions = mutableListOf<String>("public_profile", "email")
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions)
    }

    /**
     * Activity result
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The host activity must call this from its own onActivityResult; without it, none of the
        // registered callbacks is invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
