/*
 * Encrypts and decrypts strings with AES, using a key and IV per key set that are kept
 * Base64-encoded in SharedPreferences. Construction gives every listed key set a stored key,
 * generating a random 256-bit key and 128-bit IV when none exists. Each encrypt or decrypt call
 * builds a CipherModel from the cached key bytes and a freshly decoded IV, then hands the work to
 * it.
 */
package com.privovio.crypto.keystore.aes

import android.util.Base64
import com.privovio.crypto.keystore.KeyStoreSharedPreferencesHelper
import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.crypto.variable.SecurityKeySet
import java.security.SecureRandom

/**
 * AES 對稱式加解密處理工具
 * key存放：Sharepreference
 * iv存放：Sharepreference
 */
class AesKeyStoreSource(
    keySets: List<SecurityKeySet.AesKeySet>,
    private val aesAlgorithm: String,
    private val sharedPreferences: KeyStoreSharedPreferencesHelper
) {

    /**
     * Decoded key bytes indexed by the key set's aesKey name. It is filled lazily and never
     * cleared, so a key is read from storage at most once per instance and later changes to that
     * entry go unseen.
     */
    private val keyCache: MutableMap<String, ByteArray> = mutableMapOf()

    /**
     * Generation runs only when the stored key is blank. It also rewrites that key set's IV, while
     * existing keys and IVs are left untouched.
     */
    init {
        keySets.forEach { aesKeySet ->
            if (sharedPreferences.getAesKey(aesKeySet.aesKey).isBlank()) {
                generateAndStoreKey(aesKeySet)
            }
        }
    }

    private fun generateAndStoreKey(aesKeySet: SecurityKeySet.AesKeySet) {
        // 256 / 8 = 32 bytes gives a 256-bit key, which Base64 turns into 44 characters before
        // storage.
        val aesKeyByteArray = ByteArray(256 / 8)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(aesKeyByteArray)

        // 128 / 8 = 16 bytes matches the AES block size.
        val ivString = Base64.encodeToString(
            secureRandom.generateSeed(128 / 8),
            Base64.DEFAULT
        )
        sharedPreferences.setIv(aesKeySet.ivKey, ivString)
        val aesKeyString = Base64.encodeToString(aesKeyByteArray, Base64.DEFAULT)
        sharedPreferences.setAESKey(aesKeySet.aesKey, aesKeyString)
    }

    /**
     * Returns the Base64-decoded AES key ByteArray from sp and caches it
     */
    private fun loadEncryptedKey(aesKeySet: SecurityKeySet.AesKeySet): ByteArray {
        val aesKeyString = sharedPreferences.getAesKey(aesKeySet.aesKey)
        val decodeAEsKey = Base64.decode(aesKeyString, Base64.DEFAULT)
        val cacheKey = aesKeySet.aesKey
        keyCache[cacheKey] = decodeAEsKey
        return decodeAEsKey
    }

    private fun getCachedKey(aesKeySet: SecurityKeySet.AesKeySet): ByteArray {
        return keyCache[aesKeySet.aesKey] ?: loadEncryptedKey(aesKeySet)
    }

    /**
     * Returns the Base64-decoded iv ByteArray from sp
     */
    private fun decodeIv(aesKeySet: SecurityKeySet.AesKeySet): ByteArray {
        // The IV is not cached, so every encrypt or decrypt call decodes it from preferences
        // again.
        val ivString = sharedPreferences.getIv(aesKeySet.ivKey)
        return Base64.decode(ivString, Base64.DEFAULT)
    }

    fun decryptAES(keySet: SecurityKeySet.AesKeySet, encryptedText: String): Result<String> {
        val cipherModel = CipherModel(
            cipherParam = CipherParam.Aes(
                aesAlgorithm = aesAlgorithm,
                aesKeyByteArray = getCachedKey(keySet),
                ivByteArray = decodeIv(keySet)
            )
        )
        return cipherModel.decrypt(encryptedText)
    }

    /**
     * Uses the same stored IV as decryptAES, so text encrypted here decrypts with the same key
     * set.
     */
    fun encryptAES(keySet: SecurityKeySet.AesKeySet, plainText: String): Result<String> {
        val cipherModel = CipherModel(
            cipherParam = CipherParam.Aes(
                aesAlgorithm = aesAlgorithm,
                aesKeyByteArray = getCachedKey(keySet),
                ivByteArray = decodeIv(keySet)
            )
        )
        return cipherModel.encrypt(plainText)
    }

    companion object
}
