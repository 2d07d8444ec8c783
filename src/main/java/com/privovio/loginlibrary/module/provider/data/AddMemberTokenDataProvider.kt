package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Add token to member data provider
 */
internal class AddMemberTokenDataProvider(
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    private val cloudMessageTokenGetter: IGetCloudMessageToken,
    private val notificationWeb: NotificationWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AddMemberTokenProvider {
    private suspend fun updateMemberToken(token: String): Result<Unit> {
        return notificationWeb.updateMemberPushToken(token = token)
    }

    /**
     * The stored token is used first. The messaging token is fetched only when the stored one is
     * blank, meaning empty or whitespace only.
     */
    override suspend fun setNotifyToken(): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val notificationToken = sharedPreferenceManager.getNotificationToken()
            val exception = if (notificationToken.isNotBlank()) {
                updateMemberToken(token = notificationToken)
            } else {
                // If fetching the messaging token fails, getOrThrow throws inside runCatching and
                // the result is a failure.
                updateMemberToken(token = cloudMessageTokenGetter.getToken().getOrThrow())
            }.exceptionOrNull()
            // Only an UnknownHostException from the update turns into a failure, as NETWORK_ERROR.
            // Any other update error is dropped and the result is still success.
            if (exception is UnknownHostException) throw LoginErrorException(
                eventCode = EventCode.NETWORK_ERROR,
                apiAction = ApiAction.DEFAULT
            )
        }
    }
}
