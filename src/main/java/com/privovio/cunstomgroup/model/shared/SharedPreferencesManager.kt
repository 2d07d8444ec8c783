/*
 * Keeps the popular-stock record as Gson JSON in a private SharedPreferences file, decoding on
 * every read and encoding on every write. Reads go through getStringOrDefault and writes through
 * the generic putValue.
 */
package com.privovio.cunstomgroup.model.shared

import android.content.Context
import android.content.SharedPreferences

import com.privovio.cunstomgroup.model.popularstock.PopularStockRecord
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class SharedPreferencesManager(
    context: Context,
    private val gsonConverter: Gson
) {

    companion object {
        private const val CUSTOM_GROUP_SP_NAME = "customGroup_sharedPreferences"
    }

    /**
     * Built from the application context, so the manager keeps no reference to the caller's
     * context.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(CUSTOM_GROUP_SP_NAME, Context.MODE_PRIVATE)

    private val popularStockKey = "customGroup_popularStockJson"

    private fun getStringOrDefault(key: String, defaultValue: String): String {
        // The elvis covers a null stored value as well as an absent key.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    private fun <Type> putValue(key: String, value: Type) {
        // Only Int, String, Long, Boolean and Float are written, each committed with apply();
        // other types write nothing.
        when (value) {
            is Int -> preferences.edit().putInt(key, value).apply()
            is String -> preferences.edit().putString(key, value).apply()
            is Long -> preferences.edit().putLong(key, value).apply()
            is Boolean -> preferences.edit().putBoolean(key, value).apply()
            is Float -> preferences.edit().putFloat(key, value).apply()
        }
    }

    /**
     * 熱門股票Json
     * */
    var popularStockJson: PopularStockRecord?
        get() {
            // An absent key decodes "{}", giving a record with unset fields instead of null.
            return try {
                gsonConverter.fromJson(
                    getStringOrDefault(popularStockKey, "{}"),
                    PopularStockRecord::class.java
                )
            } catch (e: JsonSyntaxException) {
                // Stored text that is not valid JSON reads as null instead of throwing.
                null
            }
        }
        set(value) = putValue(popularStockKey, gsonConverter.toJson(value))
}
