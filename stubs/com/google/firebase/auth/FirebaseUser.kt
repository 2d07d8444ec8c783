// A stand-in for Firebase Authentication's signed-in user (see FirebaseAuth.kt): only the members
// the login library calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser(val uid: String, private val idToken: String?) {

    /**
     * The user's ID token; fails when the user holds none. [forceRefresh] cannot refresh anything
     * here.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        if (idToken != null) Tasks.forResult(GetTokenResult(idToken))
        else Tasks.forException(IllegalStateException("No ID token"))
}
