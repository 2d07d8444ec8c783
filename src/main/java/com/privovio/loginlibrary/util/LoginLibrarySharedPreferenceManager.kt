/*
 * Keeps login state, credentials, tokens and app metadata as typed properties over one encrypted
 * SharedPreferences, reached through a process-wide singleton. The store opens lazily: the first
 * property read or write goes through sharedPreferences, which runs
 * SecureSharedPreferenceInitializer. That step copies chosen keys from two older stores into the
 * new one, flags a pending auth-token migration when an old token exists, and clears both old
 * stores. Every write uses apply, so it returns before data reaches disk. Many setters are
 * internal, while their getters are public.
 */
package com.privovio.loginlibrary.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.crypto.tink.SecureAesPreferences
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import org.koin.java.KoinJavaComponent

/**
 * The constructor is private, so instances come only from getInstance, which passes the
 * application context.
 */
class LoginLibrarySharedPreferenceManager private constructor(context: Context) {


    /**
     * lazy in its default mode is synchronized, so the initializer and its migration run once even
     * when several threads touch the store first.
     */
    private val sharedPreferencesLazy: Lazy<SharedPreferences> =
        lazy(SecureSharedPreferenceInitializer(context))


    private fun readInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    /**
     * getString can return null for a key stored as null; the elvis operator returns defaultValue
     * in that case.
     */
    private fun readString(key: String, defaultValue: String): String {
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    private fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    @SuppressLint("ApplySharedPref")
    private fun <T> writeValue(key: String, any: T) {
        // Only Int, String, Long, Boolean and Float are written; a value of any other type leaves
        // the store unchanged. Each branch opens its own editor for one key.
        when (any) {
            is Int -> sharedPreferences.edit().putInt(key, any).apply()
            is String -> sharedPreferences.edit().putString(key, any).apply()
            is Long -> sharedPreferences.edit().putLong(key, any).apply()
            is Boolean -> sharedPreferences.edit().putBoolean(key, any).apply()
            is Float -> sharedPreferences.edit().putFloat(key, any).apply()
        }
    }

    /**
     * 清除SharedPreference
     */
    fun clear() {
        // Removes every key in the new store, including login types and the migration flag, so
        // later reads return each getter's default.
        with(sharedPreferences.edit()) {
            clear()
            apply()
        }
    }

    /**
     * Returns an empty string when the account was never written.
     */
    var userAccount: String
        get() = sharedPreferences.getString("loginLibrary_user_account", "")!!
        internal set(value) {
            sharedPreferences.edit().putString("loginLibrary_user_account", value).apply()
        }

    var userPassword: String
        get() = sharedPreferences.getString("loginLibrary_user_password", "")!!
        internal set(value) {
            sharedPreferences.edit().putString("loginLibrary_user_password", value).apply()
        }

    var aaid: String
        get() = readString("loginLibrary_aaid", "")
        internal set(value) = writeValue("loginLibrary_aaid", value)

    /**
     * Keys without the loginLibrary_ prefix, such as access_token or app_id, live in the same
     * encrypted store as the others.
     */
    var accessToken: String
        get() = sharedPreferences.getString("access_token", "")!!
        set(value) {
            with(sharedPreferences.edit()) {
                putString("access_token", value)
                apply()
            }
        }

    /**
     * Returns -1 when no app id has been stored; appVersionCode uses the same fallback.
     */
    var appId: Int
        get() = sharedPreferences.getInt("app_id", -1)
        set(value) {
            with(sharedPreferences.edit()) {
                putInt("app_id", value)
                apply()
            }
        }

    var appVersion: String
        get() = sharedPreferences.getString("app_version", "")!!
        set(value) {
            with(sharedPreferences.edit()) {
                putString("app_version", value)
                apply()
            }
        }

    var appVersionCode: Int
        get() = sharedPreferences.getInt("app_version_code", -1)
        set(value) {
            with(sharedPreferences.edit()) {
                putInt("app_version_code", value)
                apply()
            }
        }

    /**
     * Reads identityToken, so it yields the same string, "{}" when nothing is stored.
     */
    @Deprecated("No longer required for JWT authorization")
    val authToken: String
        get() = identityToken

    var clientId: String
        get() = sharedPreferences.getString("client_id", "")!!
        set(value) {
            with(sharedPreferences.edit()) {
                putString("client_id", value)
                apply()
            }
        }

    /**
     * When no domain has been stored, the getter returns a fixed default address instead of an
     * empty string.
     */
    var domainUrl: String
        get() = sharedPreferences.getString("domain_url", "https://www.stockportal.example/")!!
        set(value) {
            with(sharedPreferences.edit()) {
                putString("domain_url", value)
                apply()
            }
        }

    var guestAccount: String
        get() = sharedPreferences.getString("loginLibrary_guest_account", "")!!
        internal set(value) {
            sharedPreferences.edit().putString("loginLibrary_guest_account", value).apply()
        }

    var guestPassword: String
        get() = sharedPreferences.getString("loginLibrary_guest_password", "")!!
        set(value) {
            sharedPreferences.edit().putString("loginLibrary_guest_password", value).apply()
        }

    /**
     * The fallback is "{}" rather than an empty string, unlike the other token fields.
     */
    var identityToken: String
        get() = sharedPreferences.getString("identity_token", "{}")!!
        set(value) {
            with(sharedPreferences.edit()) {
                putString("identity_token", value)
                apply()
            }
        }

    /**
     * Stored as the enum's int value; when the key is absent, DEFAULT's value is read and passed
     * to LoginType.getLoginType.
     */
    var latestLoginType: LoginType
        get() = LoginType.getLoginType(
            readInt(
                "loginLibrary_latestLoginType",
                LoginType.DEFAULT.value
            )
        )
        /**
         * Only the int value is written, so reading it back depends on getLoginType mapping that
         * int to the same type.
         */
        internal set(type) = writeValue("loginLibrary_latestLoginType", type.value)

    @Deprecated(
        "Use backend setting",
        ReplaceWith("Setting.identityToken.getMemberGuid()")
    )
    /**
     * Not read from this store: each access looks up the Setting registered under BACKEND2_SETTING
     * in Koin and asks its identity token.
     */
    val memberGuid: String
        get() = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.getMemberGuid()

    @Deprecated(
        "Use backend setting",
        ReplaceWith("Setting.identityToken.getMemberId()")
    )
    /**
     * A member id that does not parse as Int gives 0, so "42" yields 42 while "" or "12a" yields
     * 0.
     */
    val memberPk: Int
        get() = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.getMemberId().toIntOrNull() ?: 0

    var notificationToken: String
        get() = readString("loginLibrary_notificationToken", "")
        internal set(value) = writeValue("loginLibrary_notificationToken", value)

    var nowLoginType: LoginType
        get() = LoginType.getLoginType(
            readInt(
                "loginLibrary_nowLoginType",
                LoginType.DEFAULT.value
            )
        )
        internal set(type) = writeValue("loginLibrary_nowLoginType", type.value)

    var platform: String
        get() = sharedPreferences.getString("platform", "")!!
        set(value) {
            with(sharedPreferences.edit()) {
                putString("platform", value)
                apply()
            }
        }

    var refreshToken: String
        get() = sharedPreferences.getString("refresh_token", "")!!
        set(value) {
            with(sharedPreferences.edit()) {
                putString("refresh_token", value)
                apply()
            }
        }

    /**
     * The first access here creates the store and runs the migration in
     * SecureSharedPreferenceInitializer.
     */
    val sharedPreferences: SharedPreferences get() = sharedPreferencesLazy.value

    var showAccount: String
        get() = sharedPreferences.getString("loginLibrary_show_account_key", "未知")!!
        set(value) {
            sharedPreferences.edit().putString("loginLibrary_show_account_key", value).apply()
        }

    var showUid: String
        get() = sharedPreferences.getString("loginLibrary_show_uid_key", "")!!
        set(value) {
            sharedPreferences.edit().putString("loginLibrary_show_uid_key", value).apply()
        }

    var isNeedRememberPassword: Boolean
        get() = readBoolean("loginLibrary_isNeedRememberPasswordKey", true)
        internal set(isNeedRememberPassword) = writeValue(
            "loginLibrary_isNeedRememberPasswordKey",
            isNeedRememberPassword
        )

    var isFirstInBlankLoginPage: Boolean
        get() = readBoolean("loginLibrary_isFirstInBlankLoginPage", true)
        internal set(isFirstInBlankLoginPage) = writeValue(
            "loginLibrary_isFirstInBlankLoginPage",
            isFirstInBlankLoginPage
        )

    /**
     * 是否為第一次使用App
     */
    var isFirstUseApp: Boolean
        get() = readBoolean("loginLibrary_isFirstUseAppKey", true)
        internal set(isFirstUseApp) = writeValue("loginLibrary_isFirstUseAppKey", isFirstUseApp)

    /**
     * 是否為會員登入
     * @return true 代表為會員, false 代表非會員
     */
    val isLogin: Boolean
        get() {
            // Depends only on nowLoginType: DEFAULT and LOGOUT count as not logged in, and every
            // other type counts as logged in.
            return when (nowLoginType) {
                LoginType.DEFAULT -> false
                LoginType.LOGOUT -> false
                else -> true
            }
        }

    /**
     * Uses a key without the loginLibrary_ prefix and defaults to false when unset.
     */
    internal var isGuest: Boolean
        get() = readBoolean("isGuestLogin", false)
        set(value) = writeValue("isGuestLogin", value)

    var isLastTimeIsFirstUseApp: Boolean
        get() = readBoolean("loginLibrary_isLastTimeIsFirstUseAppKey", true)
        internal set(isLastTimeIsFirstUseApp) = writeValue(
            "loginLibrary_isLastTimeIsFirstUseAppKey",
            isLastTimeIsFirstUseApp
        )

    /**
     * Set to true only by the migration when the old encrypted store held a non-empty auth token;
     * false otherwise.
     */
    internal var isNeedAuthTokenMigration: Boolean
        set(value) = writeValue("loginLibrary_isNeedAuthTokenMigration", value)
        get() = readBoolean("loginLibrary_isNeedAuthTokenMigration", false)

    companion object {

        // Volatile makes the instance written inside the lock visible to the unlocked first check
        // on other threads.
        @Volatile
        private var INSTANCE: LoginLibrarySharedPreferenceManager? = null

        /**
         * 取得LoginLibrarySharedPreferenceManager實例
         */
        fun getInstance(context: Context): LoginLibrarySharedPreferenceManager {
            // The fast path returns an existing instance without locking; the second check inside
            // the lock stops two racing threads from each creating one.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding an Activity; the
                // context passed on later calls is ignored.
                INSTANCE ?: LoginLibrarySharedPreferenceManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * As a function type it can be handed straight to lazy, which calls invoke once.
     */
    private class SecureSharedPreferenceInitializer(private val context: Context) :
        () -> SecureAesPreferences {

        override fun invoke(): SecureAesPreferences {
            //改用新的加密sharedPreference.
            val newSecureSharedPreference = SecureAesPreferences(
                context,
                "login_library_sharedPreference_2"
            )
            //Migration start.
            val oldMainKeySharePreference =
                context.getSharedPreferences("login_library_sharedPreference_mainKey", 0)
            // The old data lives in two places: a plain SharedPreferences opened with mode 0 and
            // an older encrypted store.
            val oldSecureSharehPreference = SecureAesPreferences(
                context,
                "login_library_crypto_sharedPreference"
            )

            // Both snapshots are taken before any copying; migration runs when either old store
            // has any key.
            val oldSecureListSharePreferenceToMap = oldSecureSharehPreference.all
            val oldMainKeyListSharedPreferenceToMap = oldMainKeySharePreference.all
            //舊的SharedPreference如果查的到key，代表資料還在舊的sp，需要做Migration。
            val isCurrentUseOldSharedPreference =
                oldSecureListSharePreferenceToMap.isNotEmpty() || oldMainKeyListSharedPreferenceToMap.isNotEmpty()
            if (isCurrentUseOldSharedPreference) {
                //SharedPreference初始化處理，開始從舊的加密sp資料搬至新的Sp。需要搬移的資料有兩個SharedPreference，所以各搬移一半。

                with(newSecureSharedPreference.edit()) {
                    //Migration User Account Info。
                    putString(
                        "loginLibrary_user_account",
                        oldSecureSharehPreference.getString("loginLibrary_user_account", "")
                    )
                    // Credentials and the shown account and uid come from the old encrypted store;
                    // the notification token, aaid, first-use flags and login types come from the
                    // plain store.
                    putString(
                        "loginLibrary_user_password",
                        oldSecureSharehPreference.getString("loginLibrary_user_password", "")
                    )

                    //Migration Notification token.
                    putString(
                        "loginLibrary_notificationToken",
                        oldMainKeySharePreference.getString("loginLibrary_notificationToken", "")
                    )
                    //Migration aaid.
                    putString(
                        "loginLibrary_aaid",
                        oldMainKeySharePreference.getString("loginLibrary_aaid", "")
                    )

                    //Migration Show User Info.
                    putString(
                        "loginLibrary_show_account_key",
                        oldSecureSharehPreference.getString("loginLibrary_show_account_key", "未知")
                    )
                    putString(
                        "loginLibrary_show_uid_key",
                        oldSecureSharehPreference.getString("loginLibrary_show_uid_key", "")
                    )

                    //Login Page first in usage.
                    putBoolean(
                        "loginLibrary_isFirstInBlankLoginPage",
                        oldMainKeySharePreference.getBoolean(
                            "loginLibrary_isFirstInBlankLoginPage",
                            true
                        )
                    )

                    //Is first use app.
                    putBoolean(
                        "loginLibrary_isFirstUseAppKey",
                        oldMainKeySharePreference.getBoolean("loginLibrary_isFirstUseAppKey", true)
                    )
                    putBoolean(
                        "loginLibrary_isLastTimeIsFirstUseAppKey",
                        oldMainKeySharePreference.getBoolean(
                            "loginLibrary_isLastTimeIsFirstUseAppKey",
                            true
                        )
                    )
                    //Login status.
                    putInt(
                        "loginLibrary_latestLoginType",
                        oldMainKeySharePreference.getInt(
                            "loginLibrary_latestLoginType",
                            LoginType.DEFAULT.value
                        )
                    )
                    putInt(
                        "loginLibrary_nowLoginType",
                        oldMainKeySharePreference.getInt(
                            "loginLibrary_latestLoginType",
                            LoginType.DEFAULT.value
                        )
                    )
                    // All copied keys are saved through this one editor's apply.
                    apply()
                }

                // This second editor is applied only when the old token is non-empty. The token
                // itself is not copied; only the flag is written.
                with(newSecureSharedPreference.edit()) {
                    //如果舊的SharedPreference取得的到authToken，標記需要Migration。
                    val oldAuthTokenValue = oldSecureSharehPreference.getString(
                        "loginLibrary_authToken",
                        ""
                    )
                    if (oldAuthTokenValue.isNullOrEmpty().not()) {
                        putBoolean("loginLibrary_isNeedAuthTokenMigration", true)
                        apply()
                    }
                }
                //刪除舊的SharedPreference。
                oldMainKeySharePreference.edit().clear().apply()
                // Clearing both old stores makes the check false on the next initialization, so
                // the copy does not run again and overwrite newer values.
                oldSecureSharehPreference.edit().clear().apply()
            }
            // The new store is returned whether or not migration ran.
            return newSecureSharedPreference
        }
    }
}
