/*
 * Turns the Firebase Messaging token request into a suspend call that returns a Result, and caches
 * a fetched token in shared preferences before handing it back.
 */
package com.privovio.loginlibrary.module.async

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class CloudMessageTokenGetter(
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager
) : IGetCloudMessageToken {

    override suspend fun getToken(): Result<String> {
        return runCatching {
            // The coroutine stays suspended until the completion listener fires, and an exception
            // passed to resumeWithException becomes Result.failure through runCatching.
            suspendCancellableCoroutine<String> { continuation ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result
                        // The token is saved before resuming, so preferences already hold it when
                        // the caller sees success.
                        sharedPreferenceManager.notificationToken = token
                        continuation.resume(token)
                    } else {
                        // A failed task can carry a null exception, so a generic error stands in
                        // for it.
                        val error = task.exception
                            ?: IllegalStateException("Cannot get firebase messaging token.")
                        continuation.resumeWithException(error)
                    }
                }
            }
        }
    }
}
