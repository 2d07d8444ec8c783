// A stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves. It holds only the members the project and its tests call: it serves the default values
// read from the XML resource the app hands it (or a map a test hands it), and its fetch fails, as the
// real one does off line.
package com.google.firebase.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.io.IOException

/**
 * Remote config of one [FirebaseApp]: values come from the defaults set by [setDefaultsAsync]
 * (`<defaultsMap><entry><key/><value/></entry>...`, or a map); a key without a value reads as "",
 * 0, 0.0 or false.
 */
class FirebaseRemoteConfig private constructor(private val context: Context) {

    @Volatile
    private var defaults: Map<String, String> = emptyMap()

    @Volatile
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        // Kept but never read here, since the fetch fails anyway; Firebase applies the timeout and
        // minimum interval to its fetches.
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        return try {
            defaults = readDefaults(resourceId)
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    /**
     * There is no remote config server to reach: the fetch always fails.
     */
    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(IOException("Remote config fetch failed: no server is reachable"))

    /**
     * Drops the defaults and the settings.
     */
    fun reset(): Task<Void> {
        defaults = emptyMap()
        settings = null
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = defaults[key] ?: ""

    fun getLong(key: String): Long = defaults[key]?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = defaults[key]?.trim()?.toDoubleOrNull() ?: 0.0

    /**
     * Only "true", in any letter case, reads as true here; Firebase also takes 1, t, yes, y and
     * on.
     */
    fun getBoolean(key: String): Boolean = defaults[key]?.trim().toBoolean()

    private fun readDefaults(resourceId: Int): Map<String, String> {
        val values = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> {
                        tag = parser.name
                        if (tag == "entry") {
                            key = null
                            value = null
                        }
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) {
                            values[key] = value ?: ""
                        }
                        tag = null
                    }
                }
            }
        } finally {
            parser.close()
        }
        return values
    }

    companion object {
        private val instances = HashMap<FirebaseApp, FirebaseRemoteConfig>()

        /**
         * The remote config of the default [FirebaseApp], one instance for it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            return instances.getOrPut(app) { FirebaseRemoteConfig(app.applicationContext) }
        }
    }
}
