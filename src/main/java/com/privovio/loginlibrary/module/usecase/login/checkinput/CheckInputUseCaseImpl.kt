/*
 * Decides, on the injected dispatcher (IO by default), whether a login may proceed by counting
 * cached records that share the account and, separately, the password.
 */
package com.privovio.loginlibrary.module.usecase.login.checkinput

import com.privovio.loginlibrary.module.cache.LoginInfoDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckInputUseCaseImpl internal constructor(
    private val loginInfoDao: LoginInfoDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CheckInputUseCase {

    companion object {
        const val LEGAL_LIMIT = 3 /*合法登入次數*/
    }

    override suspend fun canDo(account: String, password: String): Boolean = withContext(dispatcher) {
        val accountCount = loginInfoDao.querySameAccount(account)
        val passwordCount = loginInfoDao.querySamePassword(password)
        // Both counts must stay under LEGAL_LIMIT: a count of 2 passes, and 3 blocks.
        accountCount < LEGAL_LIMIT && passwordCount < LEGAL_LIMIT
    }
}
