/*
 * Two cases to match on exhaustively: AesKeySet names the key entry and the IV entry separately,
 * while RsaKeySet carries one alias.
 */
package com.privovio.crypto.variable

/**
 * Names under which a secret is kept: preference keys for AES, a key store alias for RSA.
 */
sealed class SecurityKeySet {

    data class AesKeySet(val aesKey: String, val ivKey: String) : SecurityKeySet()

    data class RsaKeySet(val alias: String) : SecurityKeySet()
}
