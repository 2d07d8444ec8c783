/*
 * Keeps the current member profile in memory and merges new data into it from the provider, from a
 * login's member key, or replaces it wholesale with stored data. In the suspend methods the
 * provider call runs outside the lock, and only the read, update and assign step runs under a
 * coroutine Mutex, so concurrent merges do not overwrite each other. The field is Volatile, so
 * other threads that read it see the latest assigned instance.
 */
package com.privovio.loginlibrary.module.manager

import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.variable.MemberProfileData
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 會員資訊管理
 *
 * 提供會員資料相關操作方法
 *
 * @property memberProfileProvider MemberProfileProvider
 */
class MemberProfileManager internal constructor(
    private val memberProfileProvider: MemberProfileProvider
) {
    /**
     * Guards the read, update and assign sequence on memberProfileData in the three suspend
     * methods.
     */
    private val mutex = Mutex()

    @Volatile
    internal var memberProfileData: MemberProfileData = MemberProfileData()
        private set

    /**
     * 取得手機帳號的相關資訊如推薦碼等
     *
     * @return Result<MemberProfileData>
     */
    suspend fun getCellPhoneAccountInfo(): Result<MemberProfileData> =
        memberProfileProvider.getCellPhoneAccountInfo().mapCatching { accountInfo ->
            mutex.withLock {
                // Under mapCatching a provider failure passes through unchanged, and an exception
                // thrown by update becomes a failed Result.
                memberProfileData = memberProfileData.update(accountInfo)
                memberProfileData
            }
        }

    /**
     * 取得會員資訊
     *
     * @return Result<MemberProfileData>
     */
    suspend fun getMemberProfileFromService(): Result<MemberProfileData> =
        memberProfileProvider.getMemberProfileFromService().mapCatching { memberProfile ->
            mutex.withLock {
                // Merges the fetched profile into the existing data instead of replacing it.
                memberProfileData = memberProfileData.update(memberProfile)
                memberProfileData
            }
        }

    /**
     * 從登入更新會員資訊
     *
     * @param memberPk Int
     * @return Result<MemberProfileData>
     */
    suspend fun updateFromLogin(
        memberPk: Int
    ): Result<MemberProfileData> {
        return mutex.withLock {
            // Merges the member key into the current data and always returns success.
            memberProfileData = memberProfileData.update(memberPk)
            Result.success(memberProfileData)
        }
    }

    /**
     * 從 SharedPreferences 更新會員資訊
     *
     * @param data MemberProfileData
     */
    internal fun updateFromSharedPreferences(
        data: MemberProfileData
    ) {
        // Replaces the whole profile instead of merging, and takes no mutex, so it can be called
        // from non-suspending code.
        memberProfileData = data
    }
}
