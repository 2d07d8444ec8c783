/*
 * Wraps a private SharedPreferences file so that values are stored as strings, each with an RSA
 * signature kept under the key plus "_sign", and reads return a value only when that signature
 * verifies. The init block opens the backing file and loads or creates a Tink RSA keyset, giving a
 * signer and a verifier that all reads and writes share. Typed getters read through getString and
 * parse its text, while SecureEditor's typed putters turn values into text and pass them to
 * putString, which signs before staging. If key setup fails, signer and verifier stay null, so
 * writes store nothing and reads return defaults.
 */
package com.privovio.crypto.tink

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.PublicKeySign
import com.google.crypto.tink.PublicKeyVerify
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.security.GeneralSecurityException
import java.util.LinkedHashMap

@Suppress("unused")
class SecureRsaPreferences(context: Context, name: String) : SharedPreferences {

    companion object {
        // Logging is intentionally a no-op.
        private fun log(priority: Int, message: String) {
        }
    }

    /**
     * Holds both the plain values and their Base64 signature entries in one file.
     */
    private val preferences: SharedPreferences

    /**
     * Stays null when keyset setup throws in init, which turns signing into a no-op.
     */
    private var signer: PublicKeySign? = null

    private var verifier: PublicKeyVerify? = null

    /**
     * Returns null when no signature entry exists, which getString treats as unverified.
     */
    private fun loadSignature(key: String): ByteArray? =
        preferences.getString("${key}_sign", null)?.let { Base64.decode(it, Base64.DEFAULT) }

    /**
     * Writes through its own editor and applies it at once, separately from any SecureEditor's
     * pending changes.
     */
    private fun storeSignature(key: String, bytes: ByteArray) {
        val editor = preferences.edit()
        editor.putString("${key}_sign", Base64.encodeToString(bytes, Base64.DEFAULT))
        editor.apply()
    }

    /**
     * Null means either no signer or a signing failure, and callers then skip writing the value.
     */
    private fun signData(data: ByteArray): ByteArray? {
        return try {
            signer?.sign(data)
        } catch (exception: GeneralSecurityException) {
            log(Log.ERROR, "signData $exception")
            null
        }
    }

    /**
     * Tink's verify throws on a bad signature instead of returning false, so reaching the next
     * line means the signature matched.
     */
    private fun verifyData(signature: ByteArray, data: ByteArray): Boolean {
        val currentVerifier = verifier ?: return false
        return try {
            currentVerifier.verify(signature, data)
            true
        } catch (exception: GeneralSecurityException) {
            exception.printStackTrace()
            false
        }
    }

    init {
        preferences =
            context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

        try {
            // The keyset is generated once and kept in its own preferences file, so signatures
            // written by an earlier instance of the same name still verify here.
            val handle = AndroidKeysetManager.Builder()
                .withSharedPref(context.applicationContext, "${name}_keyset", "${name}_keyset_preferences")
                .withKeyTemplate(KeyTemplates.get("RSA_SSA_PKCS1_4096_SHA512_F4"))
                .build()
                .keysetHandle
            // Signing uses the private keyset, while verification needs only its public half.
            signer = handle.getPrimitive(PublicKeySign::class.java)
            verifier = handle.publicKeysetHandle.getPrimitive(PublicKeyVerify::class.java)
        } catch (exception: GeneralSecurityException) {
            exception.printStackTrace()
        }
    }

    override fun contains(key: String?): Boolean = preferences.contains(key)

    override fun edit(): SharedPreferences.Editor = SecureEditor()

    /**
     * Signature entries are hidden, and each other key is re-read through getString, so an entry
     * that fails verification appears with a null value rather than being dropped.
     */
    override fun getAll(): MutableMap<String, out Any?> {
        val map = LinkedHashMap<String, Any?>()
        preferences.all.forEach { (key, value) ->
            if (!key.endsWith("_sign") && value != null) {
                val data = getString(key, null)
                map[key] = data
            }
        }
        return map
    }

    /**
     * Only the text "true", in any letter case, gives true; any other verified text gives false.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        getString(key, null)?.let { value ->
            return value.toBoolean()
        }
        return defValue
    }

    /**
     * Verified text that does not parse, such as "abc", falls back to defValue.
     */
    override fun getFloat(key: String?, defValue: Float): Float {
        getString(key, null)?.let { value ->
            return value.toFloatOrNull() ?: defValue
        }
        return defValue
    }

    override fun getInt(key: String?, defValue: Int): Int {
        getString(key, null)?.let { value ->
            return value.toIntOrNull() ?: defValue
        }
        return defValue
    }

    override fun getLong(key: String?, defValue: Long): Long {
        getString(key, null)?.let { value ->
            return value.toLongOrNull() ?: defValue
        }
        return defValue
    }

    /**
     * Verification runs over the stored string's UTF-8 bytes, so a value changed without
     * re-signing, for example "5" overwritten by "9" outside this class, yields defValue.
     */
    override fun getString(key: String?, defValue: String?): String? {
        if (key == null) return defValue
        return loadSignature(key)?.let { signature ->
            preferences.getString(key, defValue)?.let { value ->
                if (!verifyData(signature, value.toByteArray())) defValue else value
            }
        } ?: defValue
    }

    /**
     * Sets are stored comma-joined, so {"a","b"} is read back from "a,b", and an empty or null set
     * is read back from "" as an empty set.
     */
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String> {
        getString(key, null)?.let { value ->
            return if (value.isBlank()) mutableSetOf() else value.split(",").toMutableSet()
        }
        // A missing or unverified entry gives defValues, or an empty set when defValues is null.
        return defValues ?: mutableSetOf()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        preferences.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Value changes are staged on one backing editor until apply or commit, while signatures are
     * written immediately by storeSignature.
     */
    private inner class SecureEditor : SharedPreferences.Editor {

        private val editor: SharedPreferences.Editor = preferences.edit()

        override fun apply() {
            editor.apply()
        }

        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean = editor.commit()

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            putString(key, value.toString())
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            putString(key, value.toString())
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            putString(key, value.toString())
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            putString(key, value.toString())
            return this
        }

        /**
         * A null value leaves the key untouched instead of removing it.
         */
        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            if (value == null) return this
            signData(value.toByteArray())?.let { signatureBytes ->
                storeSignature(key, signatureBytes)
                editor.putString(key, value)
            }
            return this
        }

        override fun putStringSet(
            key: String,
            values: MutableSet<String>?
        ): SharedPreferences.Editor {
            // A null set is signed and stored as an empty string.
            val data = values?.joinToString(",") ?: ""
            signData(data.toByteArray())?.let { signatureBytes ->
                storeSignature(key, signatureBytes)
                editor.putString(key, data)
            }
            return this
        }

        override fun remove(key: String): SharedPreferences.Editor {
            editor.remove(key)
            return this
        }
    }
}
