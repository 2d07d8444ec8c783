// A stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which the registry
// does not serve. Sign-in services are not rebuilt here: no Firebase project is reachable from this
// build, so an anonymous sign-in makes a local user with a fresh uid and a random ID token, which the
// stand-in backend (stubs/backend) takes for a guest. Only the members the login library calls exist.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    /**
     * The signed-in user; null until an anonymous sign-in.
     */
    var currentUser: FirebaseUser? = null
        private set

    /**
     * Signs in a new anonymous user, who becomes [currentUser].
     */
    fun signInAnonymously(): Task<AuthResult> {
        // Always replaces the current user with a new one here; Firebase gives back the anonymous
        // user who is already signed in instead.
        currentUser = FirebaseUser(UUID.randomUUID().toString(), UUID.randomUUID().toString())
        return Tasks.forResult(object : AuthResult {})
    }

    companion object {
        private val defaultInstance by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = defaultInstance
    }
}
