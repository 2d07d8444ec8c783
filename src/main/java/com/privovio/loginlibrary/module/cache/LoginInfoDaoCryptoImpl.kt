/*
 * Wraps a LoginInfoDao so account and password are AEAD-encrypted and then Base64-encoded on
 * insert, and decoded on read. Members that are not overridden pass straight to the delegate.
 */
package com.privovio.loginlibrary.module.cache

import android.util.Base64
import com.google.crypto.tink.Aead

/**
 * 使用aead實作帳號密碼的加密版本
 */
internal class LoginInfoDaoCryptoImpl(
    private val aead: Aead?,
    private val delegate: LoginInfoDao
) : LoginInfoDao by delegate {
    override suspend fun insert(entity: LoginInfoEntity) {
        val _loginInfoEntity = entity.copy(
            account = encrypt(entity.account),
            password = encrypt(entity.password)
        )
        delegate.insert(_loginInfoEntity)
    }

    override suspend fun queryAll(): List<LoginInfoEntity> {
        return delegate.queryAll().map { entity ->
            entity.copy(
                account = decrypt(entity.account),
                password = decrypt(entity.password)
            )
        }
    }

    /**
     * Stored ciphertext differs from one encryption to the next, so a SQL equality match cannot
     * find the row; every row is decrypted and compared in memory instead, and the count can
     * exceed 1.
     */
    override suspend fun querySameAccount(account: String): Int {
        return delegate.queryAll().count { entity ->
            decrypt(entity.account) == account
        }
    }

    override suspend fun querySamePassword(password: String): Int {
        return delegate.queryAll().count { entity ->
            decrypt(entity.password) == password
        }
    }

    private fun decrypt(encodedString: String): String {
        // Associated data is an empty array, so encrypt and decrypt must both use empty associated
        // data. With no AEAD, the value is treated as plain Base64.
        val byte = aead?.decrypt(Base64.decode(encodedString, BASE64_FLAGS), ByteArray(0))
        return (byte ?: Base64.decode(encodedString, BASE64_FLAGS)).toString(Charsets.UTF_8)
    }

    private fun encrypt(string: String): String {
        val byte = aead?.encrypt(string.toByteArray(Charsets.UTF_8), ByteArray(0))
        // Without an AEAD, the UTF-8 bytes are only Base64-encoded, which decrypt reverses on the
        // same fallback path.
        return if (byte == null) {
            string.toByteArray(Charsets.UTF_8).base64
        } else {
            byte.base64
        }
    }

    private val ByteArray.base64: String
        get() = Base64.encodeToString(this, BASE64_FLAGS)

    companion object {
        const val BASE64_FLAGS = Base64.DEFAULT
    }
}
