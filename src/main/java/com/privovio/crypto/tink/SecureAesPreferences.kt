/*
 * Implements SharedPreferences over a private plain file, encrypting each value on write and
 * decrypting on read. Typed puts store their value as a string and typed gets parse it back
 * through getString, so every read decrypts. SecureEditor buffers edits until apply or commit, and
 * listeners are wrapped to receive this instance.
 */
package com.privovio.crypto.tink

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.LinkedHashMap

/**
 * SharedPreferences whose values are kept AES-GCM encrypted by a Tink [Aead]. The keyset is kept
 * in its own preferences file, wrapped by an Android Keystore master key, so values written by an
 * earlier instance or run still read back. Every value is stored as a string bound to its key.
 */
class SecureAesPreferences(context: Context, name: String) : SharedPreferences {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Null if the keyset cannot be loaded or created; then every put is skipped and every read
     * returns its default.
     */
    private val aead: Aead? = try {
        // With name "settings" the keyset lives in settings_keyset_preferences under
        // settings_keyset, wrapped by the Keystore key settings_master_key; the AES256_GCM
        // template is used only when no keyset exists yet.
        AndroidKeysetManager.Builder()
            .withSharedPref(context.applicationContext, "${name}_keyset", "${name}_keyset_preferences")
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri("android-keystore://${name}_master_key")
            .build()
            .keysetHandle
            .getPrimitive(Aead::class.java)
    } catch (exception: GeneralSecurityException) {
        exception.printStackTrace()
        null
    } catch (exception: IOException) {
        exception.printStackTrace()
        null
    }

    /**
     * The preference key is the associated data, so a ciphertext moved under another key no longer
     * decrypts and reads as the default.
     */
    private fun encrypt(key: String, value: String): String? = try {
        aead?.encrypt(value.toByteArray(), key.toByteArray())
            ?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    } catch (exception: GeneralSecurityException) {
        null
    }

    private fun decrypt(key: String, value: String): String? = try {
        // Base64.decode throws IllegalArgumentException on malformed text, such as a value not
        // written through this class, hence the extra catch.
        aead?.decrypt(Base64.decode(value, Base64.NO_WRAP), key.toByteArray())?.let { String(it) }
    } catch (exception: GeneralSecurityException) {
        null
    } catch (exception: IllegalArgumentException) {
        null
    }

    /**
     * Checks the raw file, so it can be true for a value that getString turns into the default.
     */
    override fun contains(key: String?): Boolean = preferences.contains(key)

    override fun edit(): SharedPreferences.Editor = SecureEditor()

    /**
     * Returns only entries that decrypt, and always as Strings: a putInt(5) comes back as "5", not
     * 5.
     */
    override fun getAll(): MutableMap<String, out Any?> {
        val map = LinkedHashMap<String, Any?>()
        preferences.all.keys.forEach { key ->
            getString(key, null)?.let { map[key] = it }
        }
        return map
    }

    /**
     * toBoolean is true only for "true" in any case, so a stored "yes" reads false rather than
     * defValue.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        getString(key, null)?.toBoolean() ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float =
        getString(key, null)?.toFloatOrNull() ?: defValue

    override fun getInt(key: String?, defValue: Int): Int =
        getString(key, null)?.toIntOrNull() ?: defValue

    override fun getLong(key: String?, defValue: Long): Long =
        getString(key, null)?.toLongOrNull() ?: defValue

    /**
     * A missing value, or one that does not decrypt with this keyset, reads as [defValue].
     */
    override fun getString(key: String?, defValue: String?): String? {
        if (key == null) return defValue
        val stored = preferences.getString(key, null) ?: return defValue
        return decrypt(key, stored) ?: defValue
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        val value = getString(key, null) ?: return defValues
        // Sets are comma-joined; "" is special-cased because splitting it would give a set holding
        // one empty string, and an element containing a comma reads back as separate elements.
        return if (value.isEmpty()) mutableSetOf() else value.split(",").toMutableSet()
    }

    /**
     * Maps each caller listener to its wrapper so unregister can pass the same object, and holds
     * the wrapper strongly because the underlying preferences keep listeners only weakly.
     */
    private val listeners =
        HashMap<SharedPreferences.OnSharedPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener>()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listener ?: return
        val wrapper = synchronized(listeners) {
            listeners.getOrPut(listener) {
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    listener.onSharedPreferenceChanged(this@SecureAesPreferences, key)
                }
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(wrapper)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listener ?: return
        val wrapper = synchronized(listeners) { listeners.remove(listener) } ?: return
        preferences.unregisterOnSharedPreferenceChangeListener(wrapper)
    }

    private inner class SecureEditor : SharedPreferences.Editor {

        private val editor: SharedPreferences.Editor = preferences.edit()

        override fun apply() = editor.apply()

        override fun clear(): SharedPreferences.Editor {
            // As with any SharedPreferences editor, the clear takes effect before the puts when
            // committed, whatever the call order.
            editor.clear()
            return this
        }

        override fun commit(): Boolean = editor.commit()

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor =
            putString(key, value.toString())

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor =
            putString(key, value.toString())

        override fun putInt(key: String, value: Int): SharedPreferences.Editor =
            putString(key, value.toString())

        override fun putLong(key: String, value: Long): SharedPreferences.Editor =
            putString(key, value.toString())

        /**
         * A null value removes the key; a value that cannot be encrypted is not written.
         */
        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            if (value == null) {
                editor.remove(key)
            } else {
                // The previous ciphertext under the key then stays in place, and the editor is
                // returned as usual.
                encrypt(key, value)?.let { editor.putString(key, it) }
            }
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor =
            putString(key, values?.joinToString(","))

        override fun remove(key: String): SharedPreferences.Editor {
            editor.remove(key)
            return this
        }
    }
}
