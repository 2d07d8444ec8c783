/*
 * Polls the identity provider in a suspending loop and calls accessTokenExpired whenever the
 * stored access token is not confirmed as latest. start loops until stop clears running. The
 * remote check is throttled by a lastTime stamp in shared preferences, so the throttle carries
 * over between instances.
 */
package com.privovio.loginlibrary.module

import android.content.Context
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent
import kotlin.math.abs

/**
 * 定期檢查access token是否為最新, 不是最新時通知accessTokenExpired
 */
internal class IsLatestPolling(context: Context,
                               private val setting: Setting,
                               private val identityProvider: IdentityProviderWeb,
                               private val intervalSecs: Long = 60,
                               private val accessTokenExpired: () -> Unit) {

    var running = false
        private set

    /**
     * 啟動
     */
    suspend fun start() = kotlin.runCatching {
        if (running.not()) {
            running = true
        } else {
            // This exception is caught by runCatching, so the call returns a failed Result and
            // leaves the first loop's running flag untouched.
            throw IllegalStateException()
        }

        while (running) {

            val lastTime = preferenceManager.sharedPreferences.getLong("lastTime", 0)
            val currentTime = System.currentTimeMillis()

            // abs counts a saved time that is ahead of the clock as well; with the default
            // intervalSecs of 60, the timestamps must be at least 60000 ms apart.
            if (setting.accessToken.originContent.isNotBlank() && setting.accessToken.originContent != "{}" && abs(currentTime - lastTime) >= intervalSecs * 1000) {
                // The stamp is saved before the call, so a failing call still waits a full
                // interval.
                preferenceManager.sharedPreferences.edit().putLong("lastTime", currentTime).apply()
                val result = identityProvider.isTokenLatest().getOrNull()
                // A failed call gives null, which counts as not latest and so fires the callback.
                val isValid = result == true
                if (isValid.not()) {
                    accessTokenExpired.invoke()
                }
            }

            // Because of this delay, stop can take up to 30 seconds to end the loop.
            delay(30 * 1000)
        }

        running = false
    }.onFailure {
        // A cancelled poll stops running, so a later start can poll again.
        if (it is CancellationException) {
            running = false
            throw it
        }
    }

    /**
     * 結束
     */
    fun stop() {
        running = false
    }

    private val preferenceManager: LoginLibrarySharedPreferenceManager by lazy {
        KoinJavaComponent.getKoin().get<LoginLibrarySharedPreferenceManager>()
    }
}
