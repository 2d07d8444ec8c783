// A stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which the registry
// does not serve. Sign-in services are not rebuilt here: no Firebase project is reachable from this
// build, so an anonymous sign-in always fails (as it would offline) and no user is ever signed in.
// Only the members the login library calls exist.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    /**
     * The signed-in user; stays null, as no sign-in succeeds.
     */
    var currentUser: FirebaseUser? = null
        private set

    /**
     * Starts an anonymous sign-in; the returned task fails, as there is no Firebase service.
     */
    fun signInAnonymously(): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Firebase Authentication is not available"))

    companion object {
        private val defaultInstance by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = defaultInstance
    }
}
