/*
 * Abstract base that gives preference classes typed get and set helpers over one SharedPreferences
 * instance. Overloaded getValue methods are chosen by the type of the default value. A single
 * generic setValue dispatches on the runtime type of the value.
 */
package com.privovio.androidflowbii.module.sharepreference

import android.content.SharedPreferences

/**
 * SharePreference class base
 * 不開放，只提供繼承使用
 */
abstract class SharePreferenceBase(
    private val sharedPreference: SharedPreferences
) {

    protected fun getValue(key: String, defaultValue: String): String {
        // A stored null string and an absent key both yield defaultValue.
        return sharedPreference.getString(key, null) ?: defaultValue
    }

    /**
     * Each call opens its own editor and uses apply(), which writes to disk in the background.
     * Types other than String, Int, Boolean and Long are silently not stored.
     */
    protected fun <Type> setValue(key: String, value: Type) {
        when (value) {
            is String -> sharedPreference.edit().putString(key, value).apply()
            is Int -> sharedPreference.edit().putInt(key, value).apply()
            is Boolean -> sharedPreference.edit().putBoolean(key, value).apply()
            is Long -> sharedPreference.edit().putLong(key, value).apply()
        }
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type, so
     * each key must always be written with the same type.
     */
    protected fun getValue(key: String, defaultValue: Int) = sharedPreference.getInt(key, defaultValue)

    protected fun getValue(key: String, defaultValue: Long) = sharedPreference.getLong(key, defaultValue)

    protected fun getValue(key: String, defaultValue: Boolean) =
        sharedPreference.getBoolean(key, defaultValue)
}
