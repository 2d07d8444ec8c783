/*
 * Keeps an in-memory map of authorization results keyed by authorization type and subject id, and
 * every read and write of that map goes through one coroutine mutex. getAuthFromService asks the
 * provider and stores only a successful result, replacing any earlier entry for the same key; a
 * failure leaves the cache unchanged. The read methods return one entry, a copy of all entries
 * keyed by pairs, or the paid-mobile status for the app id from the backend setting.
 */
package com.privovio.loginlibrary.module.manager

import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.variable.Authorization
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

/**
 * 單純快取權限結果資訊
 */
class AuthManager internal constructor(
    private val backendSetting: Setting,
    private val authProvider: AuthProvider
) {
    /**
     * Data class equality means a later fetch with the same type and subject id overwrites the
     * earlier entry.
     */
    private data class CacheKey(val type: AuthorizationType, val subjectId: Long)

    private val cache = mutableMapOf<CacheKey, Authorization>()

    private val mutex: Mutex = Mutex()

    /**
     * 從快取讀取所有認證資訊
     * @return Map<Pair<AuthorizationType, Long>, Authorization>?
     */
    suspend fun getAllAuthFromCache(): Map<Pair<AuthorizationType, Long>, Authorization>? {
        mutex.withLock {
            // Builds a new map under the lock, so the caller gets a snapshot that later stores do
            // not change; order follows the cache map's insertion order.
            return linkedMapOf<Pair<AuthorizationType, Long>, Authorization>().apply {
                cache.forEach {
                    this[Pair(it.key.type, it.key.subjectId)] = it.value
                }
            }
        }
    }

    /**
     * 從快取讀取認證資訊
     * @param type AuthorizationType
     * @param subjectId Long
     * @return Authorization?
     */
    suspend fun getAuthFromCache(type: AuthorizationType, subjectId: Long): Authorization? {
        mutex.withLock {
            return cache[CacheKey(type, subjectId)]
        }
    }

    /**
     * 從服務取得權限結果並儲存在快取
     * @param type AuthorizationType
     * @param subjectId Long
     * @return Result<Unit>
     */
    suspend fun getAuthFromService(type: AuthorizationType, subjectId: Long): Result<Unit> {
        // The provider call runs outside the lock, so a slow request does not block readers of the
        // cache.
        val getAuthResult = authProvider.getAuth(
            type = type,
            subjectId = subjectId
        )
        return when {
            getAuthResult.isFailure -> {
                // Forwards the provider's own exception; a failed Result always carries one, so
                // the non-null assertion holds.
                Result.failure(getAuthResult.exceptionOrNull()!!)
            }
            else -> {
                // On success, stores the value and yields Result of Unit; an exception thrown
                // while storing becomes a failure instead of escaping.
                runCatching {
                    val authorization = getAuthResult.getOrThrow()

                    // 儲存結果進來
                    mutex.withLock {
                        cache[CacheKey(type, subjectId)] = authorization
                    }
                }
            }
        }
    }

    /**
     * 回傳得到 AuthType與到期日
     * @return Pair<AuthType, Date>
     */
    suspend fun getAuthTypeAndExpiredTime(): Pair<AuthType, Date> {
        mutex.withLock {
            // Only the MOBILE_PAID entry for this app's id counts here; entries for other types or
            // subjects are ignored.
            val authorization = this.cache[CacheKey(AuthorizationType.MOBILE_PAID, backendSetting.appId.toLong())]

            val authType = when {
                authorization == null -> {
                    // App 還沒呼叫登入成功，尚未拿到權限資訊(Null)
                    null
                }
                else -> {
                    // For example, an entry with isExpired true gives (FREE, its expire time), and
                    // false gives (MOBILE, its expire time).
                    when (authorization.isExpired) {
                        true -> Pair(AuthType.FREE, Date(authorization.expireTime))
                        else -> Pair(AuthType.MOBILE, Date(authorization.expireTime))
                    }
                }
            }

            // A missing entry, meaning no successful fetch yet, reports UNKNOWN with Date(0).
            return authType ?: Pair(AuthType.UNKNOWN, Date(0L))
        }
    }
}
