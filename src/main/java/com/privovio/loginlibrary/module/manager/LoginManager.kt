/*
 * Wraps each login route (auto, email, cellphone, Facebook, anonymous device account, Google
 * token) in a suspend call that runs the matching provider on an injected dispatcher. Every route
 * follows the same path: switch to the dispatcher, ask LoginProvider or AutoLoginProvider for a
 * Result, and, only when it is a success, clear the first-use and AuthToken-migration flags in the
 * library's shared preferences. The Result itself is returned unchanged, so failures reach the
 * caller as they are and leave both flags set for the next attempt.
 */
package com.privovio.loginlibrary.module.manager

import android.content.Context
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 登入管理員
 *
 * 以suspend function的方式定義，分別是
 * 1. 自動登入
 * 2. 會員email登入
 * 3. 會員手機登入
 * 4. 會員FB登入
 * 5. 匿名者取得Account
 * 6. Google Token登入
 *
 * 又分為success以及fail, 如果success會清除第一次使用及AuthToken遷移的旗標
 */
class LoginManager @JvmOverloads internal constructor(
    private val loginProvider: LoginProvider,
    private val autoLoginProvider: AutoLoginProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    var onLoginResultListener: OnLoginResultListener? = null

    /**
     * 登入來源
     */
    var loginType = LoginType.DEFAULT

    /**
     * 清除是第一次使用的旗標
     */
    private fun clearFirstUseFlag(context: Context) {
        // If the application context is null, the method returns and the flag stays as it is.
        val appContext = context.applicationContext ?: return
        // Writes only when the flag is still true, so repeated successful logins cause no extra
        // preference writes.
        if (LoginLibrarySharedPreferenceManager.getInstance(appContext).isFirstUseApp) {
            LoginLibrarySharedPreferenceManager.getInstance(appContext).isFirstUseApp = false
        }
    }

    /**
     * 清除需要AuthToken遷移的旗標
     */
    private fun clearAuthTokenMigrationFlag(context: Context) {
        // Uses the same guard as clearFirstUseFlag: a null application context skips the clearing.
        val appContext = context.applicationContext ?: return
        if (LoginLibrarySharedPreferenceManager.getInstance(appContext).isNeedAuthTokenMigration) {
            LoginLibrarySharedPreferenceManager.getInstance(appContext).isNeedAuthTokenMigration = false
        }
    }

    suspend fun autoLogin(context: Context): Result<Unit> {
        // The provider call and both flag writes run on the dispatcher, which is
        // Dispatchers.Default unless the constructor was given another one. The caller then
        // resumes on its own context with the same result.
        return withContext(dispatcher) {
            val result = autoLoginProvider.autoLogin()
            // A failed result, for example from wrong credentials, skips the clearing, so
            // isFirstUseApp and isNeedAuthTokenMigration still read true afterwards.
            if (result.isSuccess) {
                clearFirstUseFlag(context)
                clearAuthTokenMigrationFlag(context)
            }
            return@withContext result
        }
    }

    suspend fun cellphoneLogin(
        account: String,
        password: String,
        context: Context,
    ): Result<LoginResponse> {
        return withContext(dispatcher) {
            // Account and password are passed to the provider unchanged; this layer checks
            // neither.
            val result = loginProvider.cellPhoneLogin(account, password)
            if (result.isSuccess) {
                clearFirstUseFlag(context)
                clearAuthTokenMigrationFlag(context)
            }
            return@withContext result
        }
    }

    suspend fun fbLoginRequest(context: Context): Result<LoginResponse> {
        return withContext(dispatcher) {
            val result = loginProvider.facebookLogin()
            if (result.isSuccess) {
                clearFirstUseFlag(context)
                clearAuthTokenMigrationFlag(context)
            }
            return@withContext result
        }
    }

    suspend fun getAnonymousAccount(
        deviceId: String,
        context: Context,
    ): Result<LoginResponse> {
        return withContext(dispatcher) {
            // The device id is the only identity sent. A success clears the same two flags as a
            // credential login.
            val result = loginProvider.getAnonymousAccount(deviceId)
            if (result.isSuccess) {
                clearFirstUseFlag(context)
                clearAuthTokenMigrationFlag(context)
            }
            return@withContext result
        }
    }

    suspend fun login(
        account: String,
        password: String,
        context: Context,
    ): Result<LoginResponse> {
        return withContext(dispatcher) {
            val result = loginProvider.emailLogin(account, password)
            if (result.isSuccess) {
                clearFirstUseFlag(context)
                clearAuthTokenMigrationFlag(context)
            }
            return@withContext result
        }
    }

    /**
     * 使用Google Token進行登入
     * 
     * @param context Context
     * @param token Google Token
     * @return Result<LoginResponse> 登入結果
     */
    suspend fun loginWithGoogleToken(
        context: Context,
        token: String,
    ): Result<LoginResponse> {
        return withContext(dispatcher) {
            // The Google token is forwarded as given; this method adds only the dispatcher switch
            // and the flag clearing.
            val result = loginProvider.loginWithGoogleToken(token)
            if (result.isSuccess) {
                clearFirstUseFlag(context)
                clearAuthTokenMigrationFlag(context)
            }
            return@withContext result
        }
    }
}
