/*
 * Bridges activity results to coroutines. registerCallback stores a CompletableDeferred per
 * request code, and onActivityResult completes the matching one.
 */
package com.privovio.loginlibrary.module.activityresult

import android.content.Intent
import kotlinx.coroutines.CompletableDeferred

class ActivityResultManagerImpl : ActivityResultManager {

    /**
     * 存放註冊的 callback
     */
    private val callbacks: HashMap<Int, CompletableDeferred<ActivityResult>> = hashMapOf()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = ActivityResult(resultCode = resultCode, data = data)
        // Returns false if the code has no registered deferred or the deferred is already
        // completed. The entry stays until unregisterCallback removes it.
        return callbacks[requestCode]?.complete(result) ?: false
    }

    override fun registerCallback(requestCode: Int): CompletableDeferred<ActivityResult> {
        val deferred = CompletableDeferred<ActivityResult>()
        // Registering a code again replaces the earlier deferred, which is then never completed
        // here.
        callbacks[requestCode] = deferred
        return deferred
    }

    override fun unregisterCallback(requestCode: Int) {
        callbacks.remove(requestCode)
    }
}
