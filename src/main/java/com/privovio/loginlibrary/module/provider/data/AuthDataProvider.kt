package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.variable.Authorization
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get Authorization data provider
 */
internal class AuthDataProvider(
    private val authorizationWeb: AuthorizationWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AuthProvider {
    override suspend fun getAuth(
        type: AuthorizationType,
        subjectId: Long
    ): Result<Authorization> = withContext(dispatcher) {
        runCatching {
            // This when is exhaustive, so a new AuthorizationType value will not compile until it
            // is mapped here.
            val apiType = when (type) {
                AuthorizationType.RICH_POWER_PAID -> Type.RICH_POWER_PAID
                AuthorizationType.RICH_POWER_TRY_OUT -> Type.RICH_POWER_TRY_OUT
                AuthorizationType.RICH_POWER_FREE -> Type.RICH_POWER_FREE
                AuthorizationType.RICH_POWER_FUNCTION -> Type.RICH_POWER_FUNCTION
                AuthorizationType.MOBILE_PAID -> Type.MOBILE_PAID
                AuthorizationType.MEDIA_PAID -> Type.MEDIA_PAID
                AuthorizationType.RICH_POWER_WEB_PAID -> Type.RICH_POWER_WEB_PAID
                AuthorizationType.MOBILE_FUNCTION_PAID -> Type.MOBILE_FUNCTION_PAID
            }

            val actionResult = authorizationWeb.getExpiredTime(
                type = apiType,
                subjectId = subjectId
            )
            val throwable = actionResult.exceptionOrNull()
            if (throwable != null) {
                // ServerException maps to GET_AUTH_FAILED, UnknownHostException to NETWORK_ERROR,
                // and anything else to SERVER_ERROR. All of them are tagged GET_AUTH, and
                // runCatching returns them as a failed Result.
                val eventCode = when (throwable) {
                    is ServerException -> EventCode.GET_AUTH_FAILED
                    is UnknownHostException -> EventCode.NETWORK_ERROR
                    else -> EventCode.SERVER_ERROR
                }
                throw LoginErrorException(
                    eventCode = eventCode,
                    apiAction = ApiAction.GET_AUTH
                )
            }
            // This cannot throw, because every failure has already been rethrown above.
            val getExpiredTimeQuery = actionResult.getOrThrow()

            val expiredTime = getExpiredTimeQuery.expiredTime
            val serverTime = getExpiredTimeQuery.serverTime

            // A success response with either time missing counts as SERVER_ERROR. Both times are
            // therefore non-null from here on, including the expiredTime passed to Authorization.
            if (expiredTime == null ||
                serverTime == null
            ) {
                throw LoginErrorException(
                    eventCode = EventCode.SERVER_ERROR,
                    apiAction = ApiAction.GET_AUTH
                )
            }

            Authorization(
                isAuth = expiredTime <= serverTime,
                expiredTime = expiredTime
            )
        }
    }
}
