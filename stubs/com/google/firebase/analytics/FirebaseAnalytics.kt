// A stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry
// serves at the versions this app's Firebase libraries need. No analytics service is reachable:
// events are dropped, as nothing is sent off line; nothing is recorded or made up.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    @Suppress("UNUSED_PARAMETER")
    fun logEvent(name: String, params: Bundle?) {
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
