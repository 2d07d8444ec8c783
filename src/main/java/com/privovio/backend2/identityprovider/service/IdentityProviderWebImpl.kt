/*
 * Maps each login and the refresh onto one call of the token endpoint. The caller picks the
 * grant_type, and only the fields that grant uses are filled. The private getToken holds the
 * shared path: the dispatcher switch, runCatching and the client id. Revocation and the
 * latest-token check call their own endpoints in the same wrapped way, so any exception from the
 * call or the response checks becomes a failed Result.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Every call runs on the IO dispatcher and sends [Setting.clientId] as the client; the bearer of
 * [isTokenLatest] is read from the setting on each call.
 */
internal class IdentityProviderWebImpl(
    private val service: IdentityProviderService,
    private val setting: Setting,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : IdentityProviderWeb {

    /**
     * Password grant, for example grant_type=password, login_method=cellphone,
     * account=<cellphone>, hashed_password=<md5 hex>; token and refresh_token stay null.
     */
    override suspend fun loginByCellphone(
        cellphone: String,
        md5Password: String
    ): Result<GetTokenResponseBody> = getToken(
        grantType = GRANT_TYPE_PASSWORD,
        loginMethod = LOGIN_METHOD_CELLPHONE,
        account = cellphone,
        hashedPassword = md5Password
    )

    /**
     * Same password grant as the cellphone login; only login_method tells the server what kind of
     * account is given.
     */
    override suspend fun loginByEmail(
        email: String,
        md5Password: String
    ): Result<GetTokenResponseBody> = getToken(
        grantType = GRANT_TYPE_PASSWORD,
        loginMethod = LOGIN_METHOD_EMAIL,
        account = email,
        hashedPassword = md5Password
    )

    /**
     * Token grants put the third-party token in the token field; loginMethod, account and
     * hashedPassword stay null.
     */
    override suspend fun loginByFacebook(fbToken: String): Result<GetTokenResponseBody> =
        getToken(grantType = GRANT_TYPE_FACEBOOK, token = fbToken)

    /**
     * The anonymous token uses the same token field and differs only in grant_type.
     */
    override suspend fun loginByFirebaseAnonymousToken(firebaseToken: String): Result<GetTokenResponseBody> =
        getToken(grantType = GRANT_TYPE_FIREBASE_ANONYMOUS, token = firebaseToken)

    override suspend fun loginByGoogle(googleToken: String): Result<GetTokenResponseBody> =
        getToken(grantType = GRANT_TYPE_GOOGLE, token = googleToken)

    /**
     * The refresh token goes in the refresh_token field, not in token, under grant_type
     * refresh_token.
     */
    override suspend fun refreshToken(refreshToken: String): Result<GetTokenResponseBody> =
        getToken(grantType = GRANT_TYPE_REFRESH_TOKEN, refreshToken = refreshToken)

    /**
     * Unlike getToken, this endpoint takes the refresh token in its token field.
     */
    override suspend fun revokeToken(refreshToken: String): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                // The no-content answer goes through handleNoContent, and its Unit result becomes
                // the success value.
                service.revokeToken(
                    clientId = setting.clientId,
                    token = refreshToken
                ).handleNoContent(gson)
            }
        }

    /**
     * The access token is read on each call, so a token saved after construction is the one
     * checked.
     */
    override suspend fun isTokenLatest(): Result<Boolean> = withContext(dispatcher.io()) {
        runCatching {
            // checkResponseBody yields the Boolean body as the success value.
            service.isTokenLatest(
                authorization = setting.accessToken.createAuthorizationBearer()
            ).checkResponseBody(gson)
        }
    }

    /**
     * Shared path of every grant; the null defaults let each caller pass only the fields its grant
     * needs.
     */
    private suspend fun getToken(
        grantType: String,
        loginMethod: String? = null,
        account: String? = null,
        hashedPassword: String? = null,
        token: String? = null,
        refreshToken: String? = null
    ): Result<GetTokenResponseBody> = withContext(dispatcher.io()) {
        // The catch sits inside withContext, so failures on the IO thread also come back as a
        // failed Result rather than being thrown.
        runCatching {
            service.getToken(
                grantType = grantType,
                clientId = setting.clientId,
                loginMethod = loginMethod,
                account = account,
                hashedPassword = hashedPassword,
                token = token,
                refreshToken = refreshToken
            ).checkResponseBody(gson)
        }
    }

    /**
     * Wire values for grant_type and login_method; they must match the server's strings exactly.
     */
    private companion object {
        const val GRANT_TYPE_PASSWORD = "password"
        const val GRANT_TYPE_FACEBOOK = "facebook"
        const val GRANT_TYPE_GOOGLE = "google"
        const val GRANT_TYPE_FIREBASE_ANONYMOUS = "firebase_anonymous"
        const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"
        const val LOGIN_METHOD_CELLPHONE = "cellphone"
        const val LOGIN_METHOD_EMAIL = "email"
    }
}
