/*
 * Keeps RSA key pairs in the Android keystore and uses them to encrypt and decrypt strings. On
 * construction it loads the keystore and creates a key pair for each alias it does not yet hold,
 * using KeyGenParameterSpec on API 23 and above and KeyPairGeneratorSpec below that. Both
 * encryptRSA and decryptRSA look up the private key entry by alias and wrap its keys with the
 * configured transformation into a CipherParam.Rsa. They then hand the text to CipherModel and
 * return its Result. Setup errors are printed and swallowed, so a store that failed to open makes
 * later lookups return a failure.
 */
package com.privovio.crypto.keystore.rsa

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.crypto.variable.SecurityKeySet
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.ProviderException
import java.security.UnrecoverableEntryException
import java.util.Calendar
import javax.security.auth.x500.X500Principal
import javax.security.cert.CertificateException

/**
 * Source class for "AndroidKeyStore" RSA
 */
class RsaKeyStoreSource(
    context: Context,
    keySets: List<SecurityKeySet.RsaKeySet>,
    rsaAlgorithm: String

) {
    companion object

    /**
     * Passed unchanged as the transformation to every CipherParam.Rsa, for both encryption and
     * decryption.
     */
    private val algorithm = rsaAlgorithm

    /**
     * Stays null if getInstance throws; every use goes through ?. so a null store skips key
     * creation and makes lookups return null.
     */
    @Volatile
    private var keyStore: KeyStore? = null

    init {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The store must be loaded before it is queried; AndroidKeyStore takes a null
            // parameter here.
            keyStore?.load(null)
            keySets.forEach { keySet ->

                val alias = keySet.alias
                // A null store makes this false, so nothing is generated. Only missing aliases get
                // a new pair, so existing keys survive a new construction and a repeated alias is
                // generated once.
                val isAliasNotExists = keyStore?.containsAlias(alias)?.not() ?: false
                if (isAliasNotExists) {
                    // generateKeyPair catches its own security errors, so one failed alias does
                    // not stop the loop over the rest.
                    generateKeyPair(context, alias)
                }
            }
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    private fun generateKeyPair(context: Context, alias: String) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                generateKeyPairApi23(alias)
            } else {
                generateKeyPairLegacy(context, alias)
            }
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: ProviderException) {
            e.printStackTrace()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun generateKeyPairApi23(alias: String) {

        val keyPairGenerator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA,
            "AndroidKeyStore"
        )

        val parameterSpec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).run {
            setDigests(
                KeyProperties.DIGEST_SHA256,
                KeyProperties.DIGEST_SHA512
            )
            setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
            )
            build()
        }

        keyPairGenerator.run {
            initialize(parameterSpec)
            // The generated pair is stored under the alias by the AndroidKeyStore provider, so the
            // returned KeyPair is not kept.
            generateKeyPair()
        }
    }

    private fun generateKeyPairLegacy(context: Context, alias: String) {

        val nowCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        // The self-signed certificate is valid from now until 100 years later.
        endCalendar.add(Calendar.YEAR, 100)

        val parameterSpec = KeyPairGeneratorSpec.Builder(context).run {
            setAlias(alias)
            setSubject(X500Principal("CN=$alias"))
            setSerialNumber(BigInteger.TEN)
            setStartDate(nowCalendar.time)
            setEndDate(endCalendar.time)
            build()
        }

        val keyPairGenerator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA,
            "AndroidKeyStore"
        )

        keyPairGenerator.run {
            initialize(parameterSpec)
            generateKeyPair()
        }
    }


    /**
     * 取得持有的 key
     */
    private fun getPrivateKeyEntry(alias: String): KeyStore.PrivateKeyEntry? {

        return try {

            keyStore?.run {

                // The as? cast yields null for a missing or non-private-key entry, and return null
                // then exits the whole function.
                getEntry(alias, null) as? KeyStore.PrivateKeyEntry
                    ?: return null
            }

        } catch (e: KeyStoreException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
            null
        }
    }

    fun decryptRSA(alias: String, encryptedText: String): Result<String> {

        val privateKeyEntry = getPrivateKeyEntry(alias)

        if (privateKeyEntry == null) {
            // Callers get a failed Result rather than an exception when the alias has no private
            // key entry.
            return Result.failure(NullPointerException("Not have PrivateKeyEntry"))
        }

        val rsaParam = CipherParam.Rsa(
            transform = algorithm,
            publicKey = privateKeyEntry.certificate.publicKey,
            privateKey = privateKeyEntry.privateKey
        )

        return CipherModel(rsaParam).decrypt(encryptedText)
    }

    fun encryptRSA(alias: String, encryptText: String): Result<String> {

        val privateKeyEntry = getPrivateKeyEntry(alias)

        if (privateKeyEntry == null) {
            return Result.failure(NullPointerException("Not have PrivateKeyEntry"))
        }

        val rsaParam = CipherParam.Rsa(
            transform = algorithm,
            publicKey = privateKeyEntry.certificate.publicKey,
            privateKey = null
        )

        return CipherModel(rsaParam).encrypt(encryptText)
    }
}
