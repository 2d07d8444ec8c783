/*
 * Tests the encrypted preferences and the AES key-store source on Robolectric. The tests check
 * that values are stored as ciphertext, read back by a fresh instance, and fall back to the
 * default when they cannot be decrypted. For AesKeyStoreSource, they check that a second source
 * over the same key-store preferences can decrypt what the first one encrypted. Tink must be
 * registered before each test, which the @Before method handles.
 */
package com.privovio.crypto

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.privovio.crypto.di.CryptoHelper
import com.privovio.crypto.keystore.KeyStoreSharedPreferencesHelper
import com.privovio.crypto.keystore.aes.AesKeyStoreSource
import com.privovio.crypto.tink.SecureAesPreferences
import com.privovio.crypto.variable.SecurityKeySet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SecureAesPreferencesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun registerTink() {
        // SecureAesPreferences relies on Tink's primitives, so registration runs before every
        // test.
        CryptoHelper.registerTink()
    }

    @Test
    fun storesEncryptedValuesThatANewInstanceReadsBack() {
        // commit writes synchronously, so the raw read just below sees the stored entry.
        SecureAesPreferences(context, "secure").edit()
            .putString("account", "someone@example.com")
            .putBoolean("remember", true)
            .commit()

        // The plain preferences file with the same name holds only ciphertext under the original
        // key.
        val raw = context.getSharedPreferences("secure", Context.MODE_PRIVATE).getString("account", null)
        assertNotEquals("someone@example.com", raw)

        // A new instance over the same name still decrypts, so the key material lives outside the
        // first instance.
        val reopened = SecureAesPreferences(context, "secure")
        assertEquals("someone@example.com", reopened.getString("account", ""))
        assertTrue(reopened.getBoolean("remember", false))
        // all returns every decrypted value as a string, so the stored boolean true comes back as
        // "true".
        assertEquals(mapOf("account" to "someone@example.com", "remember" to "true"), reopened.all)
    }

    @Test
    fun aValueThatDoesNotDecryptReadsAsTheDefault() {
        val preferences = SecureAesPreferences(context, "secure")
        preferences.edit().putString("token", "abc").commit()
        // A value moved to another key no longer matches the key it is bound to.
        val raw = context.getSharedPreferences("secure", Context.MODE_PRIVATE)
        raw.edit().putString("other", raw.getString("token", null)).commit()

        // An entry that fails to decrypt and an absent entry both give the caller's default
        // instead of throwing.
        assertEquals("none", preferences.getString("other", "none"))
        assertEquals("none", preferences.getString("missing", "none"))
    }

    @Test
    fun aesKeyStoreSourceRoundTripsThroughItsStoredKey() {
        // The key set names the preference entries that hold the AES key and the IV.
        val keySet = SecurityKeySet.AesKeySet(aesKey = "aes_key", ivKey = "aes_iv")
        val helper = KeyStoreSharedPreferencesHelper(context, "key_store")
        val source = AesKeyStoreSource(listOf(keySet), "AES/CBC/PKCS5Padding", helper)

        val encrypted = source.encryptAES(keySet, "secret").getOrThrow()
        assertNotEquals("secret", encrypted)
        // A second source over the same preferences reuses the stored key and iv.
        val again = AesKeyStoreSource(listOf(keySet), "AES/CBC/PKCS5Padding", helper)
        assertEquals("secret", again.decryptAES(keySet, encrypted).getOrThrow())
        // Input that is valid Base64 but not valid ciphertext gives a failed Result rather than
        // throwing.
        assertTrue(again.decryptAES(keySet, "bm90IGNpcGhlcg==").isFailure)
    }
}
