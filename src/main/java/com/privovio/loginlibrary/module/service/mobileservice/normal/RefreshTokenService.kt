/*
 * Refreshes the session tokens by sending the stored refresh token to the identity provider. On a
 * successful, non-null response it writes the new access, identity and refresh tokens back into
 * the shared setting, where later requests read them.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.component.get

internal class RefreshTokenService : Backend2Service<Unit, Unit>() {
    private val identityProviderWeb: IdentityProviderWeb = get()
    private val setting: Setting = get(BACKEND2_SETTING)
    override suspend fun request(param: Unit): Result<Unit> {
        val response = identityProviderWeb.refreshToken(setting.refreshToken)
        val refreshTokenResponse = response.getOrNull()
        // Both checks are needed: a successful result can still carry a null body, and that case
        // falls to the failure branch instead of writing tokens.
        return if (response.isSuccess && refreshTokenResponse != null) {
            // Each missing field is replaced by a fixed default rather than keeping the previous
            // token, so all three stored tokens always come from the same response.
            setting.accessToken = AccessToken(refreshTokenResponse.accessToken ?: "{}")
            setting.identityToken = IdentityToken(refreshTokenResponse.idToken ?: "{}")
            setting.refreshToken = refreshTokenResponse.refreshToken ?: ""
            try {
                Result.success(Unit)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        } else {
            // Falls back to a generic exception when the response holds none, so the caller always
            // gets a failure with a cause.
            Result.failure(response.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
