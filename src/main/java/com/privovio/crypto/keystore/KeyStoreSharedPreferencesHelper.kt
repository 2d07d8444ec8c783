/*
 * Wraps one private SharedPreferences file, named by the caller, that holds Base64 AES keys, IVs
 * and encrypted input as strings. Every getter returns an empty string when an entry is missing,
 * and every setter commits asynchronously with apply while updating the in-memory values at once.
 */
package com.privovio.crypto.keystore

import android.content.Context
import android.content.SharedPreferences

class KeyStoreSharedPreferencesHelper(context: Context, name: String) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getAesKey(key: String): String {
        return sharedPreferences.getString(key, "") ?: ""
    }

    fun setAESKey(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getIv(key: String): String {
        return sharedPreferences.getString(key, "") ?: ""
    }

    /**
     * Unlike the other setters, this one accepts a null IV.
     */
    fun setIv(key: String, iv: String?) {
        sharedPreferences.edit().putString(key, iv).apply()
    }

    fun getInput(key: String): String {
        return sharedPreferences.getString(key, "") ?: ""
    }

    fun setInput(key: String, encryptString: String) {
        sharedPreferences.edit().putString(key, encryptString).apply()
    }

}
