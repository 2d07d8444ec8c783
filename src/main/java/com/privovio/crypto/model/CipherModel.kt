/*
 * Turns text into Base64 ciphertext and back, using the AES or RSA settings carried by a
 * CipherParam. The public encrypt and decrypt methods pick the branch for the param's subtype and
 * wrap the work in runCatching, so cipher errors come back as Result failures. Each private
 * extension builds a new Cipher on every call, so no cipher state is shared between calls.
 */
package com.privovio.crypto.model

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The cipher processor.
 *
 * @property cipherParam see [CipherParam]
 */
class CipherModel(
    private val cipherParam: CipherParam
) {

    /**
     * Encrypt the [plainText] by the [cipherParam].
     *
     * @return the result of AES or RSA encryption.
     * <p> The result is a failure if the plain text is invalid or cipher param is invalid.
     */
    fun encrypt(plainText: String): Result<String> {
        return runCatching {
            // The when is used as a value and has no else branch, so every CipherParam subtype
            // needs a branch here and in decrypt.
            when (cipherParam) {
                is CipherParam.Aes -> cipherParam.encrypt(plainText = plainText)
                is CipherParam.Rsa -> cipherParam.encrypt(plainText = plainText)
            }
        }
    }

    /**
     * Decrypt the [encryptedText] by the [cipherParam].
     *
     * @return the result of AES or RSA decryption.
     * <p> The result is a failure if the encrypted text or cipher param is invalid.
     * Throws exception if the encrypted text is not valid Base64.
     */
    fun decrypt(encryptedText: String): Result<String> {
        val encryptedBytes = Base64.decode(encryptedText, Base64.NO_WRAP)
        return runCatching {
            when (cipherParam) {
                is CipherParam.Aes -> cipherParam.decrypt(encryptedPlainText = encryptedBytes)
                is CipherParam.Rsa -> cipherParam.decrypt(encryptedPlainText = encryptedBytes)
            }
        }
    }

    /**
     * AES encrypt.
     */
    private fun CipherParam.Aes.encrypt(plainText: String): String {
        val cipher = Cipher.getInstance(algorithm)
        val keySpec = SecretKeySpec(aesKey, algorithm)
        // The IV comes from the param rather than being made per call, so the same key, IV and
        // plain text always give the same output.
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        // Kotlin's toByteArray encodes as UTF-8, which matches the String constructor used when
        // decrypting.
        val data = plainText.toByteArray()
        val encryptedData = cipher.doFinal(data)
        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP)
    }

    /**
     * AES decrypt.
     */
    private fun CipherParam.Aes.decrypt(encryptedPlainText: ByteArray): String {
        val cipher = Cipher.getInstance(algorithm)
        val keySpec = SecretKeySpec(aesKey, algorithm)
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

        val decryptedData = cipher.doFinal(encryptedPlainText)
        return String(decryptedData)
    }

    /**
     * RSA encrypt.
     */
    private fun CipherParam.Rsa.encrypt(plainText: String): String {
        val cipher = Cipher.getInstance(algorithm)
        // Encryption uses only the public key, and decryption below uses the matching private key.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val data = plainText.toByteArray()
        val result: ByteArray = cipher.doFinal(data)
        // DEFAULT adds line breaks to the Base64 output, unlike the NO_WRAP output of the AES
        // path.
        return Base64.encodeToString(result, Base64.DEFAULT)
    }

    /**
     * RSA decrypt.
     */
    private fun CipherParam.Rsa.decrypt(encryptedPlainText: ByteArray): String {
        val cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        // doFinal throws on bytes that were not made with the matching key, and runCatching in
        // decrypt turns that into a failure.
        val result: ByteArray = cipher.doFinal(encryptedPlainText)
        return String(result)
    }
}
