/*
 * Registers Tink's AEAD and signature key managers, a process-wide step that keyset handles rely
 * on to produce Aead or signing primitives.
 */
package com.privovio.crypto.di

import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.signature.SignatureConfig

object CryptoHelper {

    /**
     * Registers the Tink primitives that the secure preferences use (AEAD for AES, signatures
     * for RSA). Call once before any of them is built.
     */
    fun registerTink() {
        AeadConfig.register()
        SignatureConfig.register()
    }
}
