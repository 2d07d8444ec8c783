/*
 * Entry points for logging out and for attaching or detaching a login event listener. logOut
 * clears the member profile cache and resets both stored login types to DEFAULT on the calling
 * thread. It then launches a GlobalScope coroutine that clears the Backend 2.0 Setting and revokes
 * the previous refresh token. The listener calls forward to LoggerAdapter.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Login helper
 */
object LoginHelper {

    /**
     * Log out
     */
    @JvmStatic
    fun logOut(context: Context) {
        // 清除 cache
        val memberProfileCache: MemberProfileCache = KoinJavaComponent.getKoin().get()
        memberProfileCache.clearCache()

        // 重置登入登出狀態
        val sharedPreferenceManager = LoginLibrarySharedPreferenceManager.getInstance(context)
        // These writes finish before logOut returns, so the stored types read DEFAULT at once,
        // while the token work below may still be running.
        sharedPreferenceManager.nowLoginType = LoginType.DEFAULT
        sharedPreferenceManager.latestLoginType = LoginType.DEFAULT

        // 清除 Backend 2.0 的 Token
        GlobalScope.launch {
            val setting = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING)

            // 先保留 refresh token
            val refreshToken = setting.refreshToken

            // 再清除內部的
            setting.clear()

            // A blank token skips revocation. Because the coroutine is not awaited, callers cannot
            // tell when the token is revoked.
            if (refreshToken.isNotBlank()) {
                // 呼叫 revokeToken 撤銷先前的 refresh token
                val identityProviderWeb: IdentityProviderWeb = KoinJavaComponent.getKoin().get()
                identityProviderWeb.revokeToken(refreshToken)
            }
        }
    }

    /**
     * Register login event listener
     */
    @JvmStatic
    fun registerEventListener(listener: LoginEventListener) {
        LoggerAdapter.registerListener(listener)
    }

    /**
     * Remove login event listener
     */
    @JvmStatic
    fun removeEventListener() {
        // Takes no listener argument, so a caller cannot pick which registered listener to remove.
        LoggerAdapter.removeListener()
    }
}
