// A stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves: the fetch settings, with only the members the project calls.
package com.google.firebase.remoteconfig

/**
 * Fetch timeout and minimum fetch interval, built with [Builder].
 */
class FirebaseRemoteConfigSettings private constructor(
    val fetchTimeoutInSeconds: Long,
    val minimumFetchIntervalInSeconds: Long
) {

    class Builder {
        /**
         * Both values start at 0 here; Firebase's builder starts at a 60-second timeout and a
         * 12-hour minimum interval.
         */
        private var fetchTimeoutInSeconds: Long = 0
        /** Also set as a property by the ktx `remoteConfigSettings { }` builder. */
        @set:JvmName("updateMinimumFetchIntervalInSeconds")
        var minimumFetchIntervalInSeconds: Long = 0

        fun setFetchTimeoutInSeconds(duration: Long): Builder = apply {
            fetchTimeoutInSeconds = duration
        }

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = apply {
            minimumFetchIntervalInSeconds = duration
        }

        fun build(): FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings(fetchTimeoutInSeconds, minimumFetchIntervalInSeconds)
    }
}
