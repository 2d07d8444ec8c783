// A stand-in for the Facebook SDK's CallbackManager (see AccessToken.kt). The stand-in login answers
// at once, so no result of Facebook's login page comes back through an activity's result.
package com.facebook

import android.content.Intent

interface CallbackManager {

    /** Whether the result was Facebook's; always false here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            // The SDK's manager returns true for the request codes that its login registered.
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}
