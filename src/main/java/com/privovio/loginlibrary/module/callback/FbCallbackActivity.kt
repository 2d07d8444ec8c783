/*
 * Gives an activity Facebook login through inheritance: each instance owns one
 * FacebookLoginManager, and fbLogin passes this activity and the caller's callbacks to it.
 * Activity results go to the same manager instance, which is why the manager is a field rather
 * than created per call.
 */
package com.privovio.loginlibrary.module.callback

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.module.manager.FacebookLoginManager
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * 要做臉書登入的 Activity 繼承此 class
 */
abstract class FbCallbackActivity : AppCompatActivity(), FaceBookLoginProvider {

    /**
     * facebook 登入管理者
     */
    private val facebookLoginManager = FacebookLoginManager()

    override fun fbLogin(callback: (() -> Unit)?,
                         errorCallback: ((Boolean, EventCode, ApiAction) -> Unit)?) {
        facebookLoginManager.fbLogin(this, callback, errorCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager gets every result before the superclass does, whatever the request code.
        facebookLoginManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
