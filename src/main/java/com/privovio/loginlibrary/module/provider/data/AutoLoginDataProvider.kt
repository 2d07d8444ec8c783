/*
 * Refreshes the stored login session without user input. It reads the refresh token from the
 * shared backend setting and exchanges it through the identity provider. It then writes the new
 * refresh, access and identity tokens back into that same setting. The work runs on the injected
 * dispatcher inside runCatching, so failures come back inside the Result rather than being thrown.
 */
package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoLoginDataProvider(
    private val backendSetting: Setting,
    private val identityProviderWeb: IdentityProviderWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AutoLoginProvider {

    override suspend fun autoLogin(): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                // A blank stored token stops here before any network call. A failed refresh below
                // reports the same NOT_ACTION code, so callers cannot tell the two cases apart
                // from the exception alone.
                if (backendSetting.refreshToken.isBlank()) {
                    throw LoginErrorException(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
                }
                val refreshToken = backendSetting.refreshToken

                val refreshTokenResponse = identityProviderWeb.refreshToken(refreshToken)
                    .getOrElse {
                        throw LoginErrorException(EventCode.NOT_ACTION, ApiAction.AUTO_LOGIN)
                    }

                // Missing id and access tokens fall back to "{}", but a missing refresh token is
                // stored as empty. The next autoLogin then stops at the blank check above.
                val identityToken = IdentityToken(refreshTokenResponse.idToken ?: "{}")
                backendSetting.refreshToken = refreshTokenResponse.refreshToken.orEmpty()
                backendSetting.accessToken = AccessToken(refreshTokenResponse.accessToken ?: "{}")
                backendSetting.identityToken = identityToken
            }
        }
    }
}
