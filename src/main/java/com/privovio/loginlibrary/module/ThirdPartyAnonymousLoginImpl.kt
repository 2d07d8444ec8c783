/*
 * Signs in to Firebase anonymously and returns the signed-in user's ID token. It chains two
 * callback-based Firebase tasks inside one suspendCancellableCoroutine, so callers simply await a
 * String. The call fails with IllegalStateException in two cases: sign-in fails or leaves no
 * current user, or the token task fails or yields an empty token. Passing false to getIdToken lets
 * Firebase return a cached token that has not expired instead of forcing a refresh.
 */
package com.privovio.loginlibrary.module

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ThirdPartyAnonymousLoginImpl : ThirdPartyAnonymousLogin {
    override suspend fun login(): String = suspendCancellableCoroutine { continuation ->
        FirebaseAuth
            .getInstance()
            .let { firebaseAuth ->
                firebaseAuth.signInAnonymously()
                    .addOnCompleteListener { task ->
                        val firebaseUser = firebaseAuth.currentUser
                        // A successful task is not enough on its own. A null currentUser would
                        // leave no user to get a token from, so it is treated as a failed login.
                        if (task.isSuccessful && firebaseUser != null) {
                            firebaseUser.getIdToken(false)
                                .addOnCompleteListener {
                                    // A failed task throws on result access, so only read it on success
                                    val idToken = if (it.isSuccessful) it.result?.token.orEmpty() else ""
                                    // An empty token counts as a failure, so callers never receive
                                    // an empty string.
                                    if (it.isSuccessful && idToken.isNotEmpty()) {
                                        continuation.resume(idToken)
                                    } else {
                                        continuation.resumeWithException(IllegalStateException("Get IdToken failed"))
                                    }
                                }
                        } else {
                            continuation.resumeWithException(IllegalStateException("Anonymous Login failed"))
                        }
                    }
            }
    }
}
