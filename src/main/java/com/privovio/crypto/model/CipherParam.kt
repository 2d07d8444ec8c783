/*
 * Models the two cipher setups as a sealed class, so a when over CipherParam must cover exactly
 * Aes and Rsa; each exposes its transformation string through algorithm.
 */
package com.privovio.crypto.model

import java.security.PrivateKey
import java.security.PublicKey

/**
 * The keys and transformation that [CipherModel] encrypts and decrypts with.
 */
sealed class CipherParam {

    abstract val algorithm: String

    /**
     * AES with a raw key and an initialisation vector.
     */
    class Aes(
        aesAlgorithm: String,
        aesKeyByteArray: ByteArray,
        ivByteArray: ByteArray
    ) : CipherParam() {
        override val algorithm: String = aesAlgorithm
        /**
         * The arrays are kept by reference, so changing the caller's array later changes this key
         * and IV too.
         */
        val aesKey: ByteArray = aesKeyByteArray
        val iv: ByteArray = ivByteArray
    }

    /**
     * RSA with a key pair; the private key is needed for decryption only.
     */
    class Rsa(
        transform: String,
        val publicKey: PublicKey,
        val privateKey: PrivateKey?
    ) : CipherParam() {
        override val algorithm: String = transform
    }
}
