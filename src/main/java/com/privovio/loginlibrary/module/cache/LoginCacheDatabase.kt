/*
 * Room database for login entries whose DAO is wrapped so account and password are encrypted with
 * a Tink AEAD. The keyset lives in shared preferences and is protected by an Android Keystore
 * master key. getInstance builds the singleton and attaches the AEAD; loginInfoDao then creates
 * the encrypting wrapper around the Room-generated DAO. If the AEAD cannot be built, values are
 * stored only Base64-encoded.
 */
package com.privovio.loginlibrary.module.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * 登入資料DB
 */
@Database(
    entities = [LoginInfoEntity::class],
    version = 1
)
internal abstract class LoginCacheDatabase : RoomDatabase() {

    /**
     * Implemented by Room; kept protected so callers get the encrypting wrapper from loginInfoDao.
     */
    protected abstract fun rawLoginInfoDao(): LoginInfoDao

    fun loginInfoDao(): LoginInfoDao {
        // The wrapper is built once and captures tinkAead at that moment, so the AEAD must already
        // be attached, as getInstance does before publishing the instance.
        return cryptoLoginInfoDao ?: synchronized(this) {
            cryptoLoginInfoDao ?: LoginInfoDaoCryptoImpl(tinkAead, rawLoginInfoDao()).also {
                cryptoLoginInfoDao = it
            }
        }
    }

    private var cryptoLoginInfoDao: LoginInfoDaoCryptoImpl? = null
    private var tinkAead: Aead? = null

    companion object {
        private var instance: LoginCacheDatabase? = null

        private fun createAead(context: Context): Aead? {
            return try {
                AndroidKeysetManager.Builder()
                    .withSharedPref(context, "key_set", "cmoney_login_pref")
                    .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                    .withMasterKeyUri("android-keystore://cmoney_login_cache_master_keys")
                    .build()
                    .keysetHandle
                    .getPrimitive(Aead::class.java)
            } catch (e: Exception) {
                // Any keyset or keystore failure yields null, which makes the wrapper fall back to
                // plain Base64.
                null
            }
        }

        fun getInstance(context: Context): LoginCacheDatabase {
            return instance ?: synchronized(this) {
                // The AEAD is created under the lock even if another thread has already built the
                // instance, but it is attached only to a newly built database.
                val aead = createAead(context)

                // With destructive fallback, a schema version change without a migration drops the
                // stored logins.
                instance ?: Room.databaseBuilder(
                    context,
                    LoginCacheDatabase::class.java,
                    "loginlibrary_login_cache_database"
                ).addCallback(
                    LoginInfoOpenCallback()
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also {
                        it.tinkAead = aead
                        instance = it
                    }
            }
        }
    }
}
