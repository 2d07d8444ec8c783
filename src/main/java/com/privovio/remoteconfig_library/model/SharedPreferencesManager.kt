/*
 * Stores one integer, the app version code, in a caller-supplied SharedPreferences through a
 * single shared instance. The first getInstance call decides which preferences object backs every
 * later read and write.
 */
package com.privovio.remoteconfig_library.model

import android.content.SharedPreferences

/**
 * SharedPreferencesManager
 * @property appVersionCode Int
 */
class SharedPreferencesManager private constructor(private val preferences: SharedPreferences) {

    /**
     * Reads 0 when nothing is stored; the setter uses apply(), which updates memory at once and
     * writes to disk in the background.
     */
    var appVersionCode: Int
        get() = preferences.getInt(REMOTE_CONFIG_LIBRARY_APP_VERSION_CODE, 0)
        set(value) {
            preferences.edit().putInt(REMOTE_CONFIG_LIBRARY_APP_VERSION_CODE, value).apply()
        }

    companion object {
        /**
         * SharedPreferences file name
         */
        const val NAME: String = "remote_config_library_sp"
        /**
         * Record the pre-update version of app
         */
        private const val REMOTE_CONFIG_LIBRARY_APP_VERSION_CODE =
            "remote_config_library_app_version_code"

        @Volatile
        private var instance: SharedPreferencesManager? = null
        @Synchronized
        fun getInstance(
            sharedPreferences: SharedPreferences
        ): SharedPreferencesManager {
            // Once an instance exists, a later, different SharedPreferences argument is ignored
            // and the first is kept.
            return instance ?: SharedPreferencesManager(sharedPreferences)
                .also {
                    instance = it
                }
        }
    }
}
