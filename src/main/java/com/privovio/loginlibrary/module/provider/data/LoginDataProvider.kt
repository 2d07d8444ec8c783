/*
 * Signs a user in through the identity provider by cellphone, email, Facebook, Google or an
 * anonymous Firebase token, all on the injected dispatcher. Each login method calls one
 * IdentityProviderWeb endpoint and maps its failure to a LoginErrorException that carries an
 * EventCode and the ApiAction for that method. On success, buildLoginResponse writes the returned
 * tokens into the shared backendSetting and then builds the LoginResponse. Every method wraps its
 * work in runCatching, so callers get a Result and never a thrown exception.
 */
package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBody
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.Tools
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

/**
 * The dispatcher and the cellphone format check are constructor defaults, so tests can pass their
 * own; backendSetting is the one Setting that every successful login writes into.
 */
internal class LoginDataProvider(
    private val backendSetting: Setting,
    private val identityProviderWeb: IdentityProviderWeb,
    private val cellphoneVerifyFormatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : LoginProvider {

    /** 儲存 token 並轉成 LoginResponse */
    private fun buildLoginResponse(
        setting: Setting,
        body: GetTokenResponseBody
    ): LoginResponse {
        // A missing token in the body is replaced by "{}", so IdentityToken and AccessToken are
        // always built instead of receiving null.
        val idToken = IdentityToken(body.idToken ?: "{}")
        // The tokens are stored before the response is built, so each successful login overwrites
        // whatever the shared setting held from an earlier session.
        setting.refreshToken = body.refreshToken ?: ""
        setting.accessToken = AccessToken(body.accessToken ?: "{}")
        setting.identityToken = idToken
        // A memberId that is not a whole number falls back to 0; for example "123" gives 123 and
        // "abc" gives 0.
        return LoginResponse(
            idToken.memberId.toIntOrNull() ?: 0,
            idToken.getIsNewUser()
        )
    }

    /**
     * Server errors map to WRONG_ACCOUNT_OR_PASSWORD, UnknownHostException to NETWORK_ERROR and
     * anything else to SERVER_ERROR, all tagged CELLPHONE_LOGIN.
     */
    override suspend fun cellPhoneLogin(
        cellphone: String,
        password: String
    ): Result<LoginResponse> = withContext(dispatcher) {
        runCatching {
            // The check returns a pair: first says whether the number is valid and second is the
            // form of the number that is sent to the server.
            val cellphoneCheck = cellphoneVerifyFormatUseCase.invoke(cellphone)
            if (cellphoneCheck.first.not()) {
                // An invalid format fails with WRONG_FORMAT before any network call is made.
                throw LoginErrorException(
                    EventCode.WRONG_FORMAT,
                    ApiAction.CELLPHONE_LOGIN
                )
            }
            // Call API 1 : loginByCellphone
            val getTokenResponseBody = identityProviderWeb.loginByCellphone(
                cellphoneCheck.second,
                Tools.md5(password)
            ).getOrElse { throwable ->
                throw LoginErrorException(
                    when (throwable) {
                        is ServerException -> EventCode.WRONG_ACCOUNT_OR_PASSWORD
                        is UnknownHostException -> EventCode.NETWORK_ERROR
                        else -> EventCode.SERVER_ERROR
                    }, ApiAction.CELLPHONE_LOGIN
                )
            }

            buildLoginResponse(backendSetting, getTokenResponseBody)
        }
    }

    /**
     * Email gets no local format check; the password is hashed with Tools.md5 as in cellphone
     * login, and errors map the same way under EMAIL_LOGIN.
     */
    override suspend fun emailLogin(email: String, password: String): Result<LoginResponse> =
        withContext(dispatcher) {
            runCatching {
                // Call API 1 : loginByEmail
                val getTokenResponseBody = identityProviderWeb.loginByEmail(
                    email,
                    Tools.md5(password)
                ).getOrElse { throwable ->
                    throw LoginErrorException(
                        when (throwable) {
                            is ServerException -> EventCode.WRONG_ACCOUNT_OR_PASSWORD
                            is UnknownHostException -> EventCode.NETWORK_ERROR
                            else -> EventCode.SERVER_ERROR
                        }, ApiAction.EMAIL_LOGIN
                    )
                }

                buildLoginResponse(backendSetting, getTokenResponseBody)
            }
        }

    override suspend fun facebookLogin(): Result<LoginResponse> =
        withContext(dispatcher) {
            runCatching {
                // Reads the token that the Facebook SDK currently holds instead of taking one as a
                // parameter.
                val facebookAccessToken = com.facebook.AccessToken.getCurrentAccessToken()
                // With no current Facebook token, an empty string is sent without a local check,
                // and the server's reply decides the outcome.
                val facebookToken = facebookAccessToken?.token ?: ""
                // Call API 1 : loginByFacebook
                val getTokenResponseBody = identityProviderWeb.loginByFacebook(
                    facebookToken
                ).getOrElse { throwable ->
                    throw LoginErrorException(
                        when (throwable) {
                            is ServerException -> EventCode.WRONG_ACCOUNT_OR_PASSWORD
                            is UnknownHostException -> EventCode.NETWORK_ERROR
                            else -> EventCode.SERVER_ERROR
                        }, ApiAction.FACEBOOK_LOGIN
                    )
                }

                buildLoginResponse(backendSetting, getTokenResponseBody)
            }
        }

    /**
     * Unlike the other logins, a ServerException here is split by its code; any other code, or a
     * non-server failure that is not UnknownHostException, becomes SERVER_ERROR under
     * GUEST_REGISTER.
     */
    override suspend fun getAnonymousAccount(firebaseToken: String): Result<LoginResponse> =
        withContext(dispatcher) {
            runCatching {
                // Call API 1 : loginByFirebaseAnonymousToken
                val getTokenResponseBody = identityProviderWeb.loginByFirebaseAnonymousToken(
                    firebaseToken
                ).getOrElse { throwable ->
                    throw LoginErrorException(
                        when (throwable) {
                            is ServerException -> {
                                // Server error codes for anonymous registration
                                when (throwable.code) {
                                    // For example, a ServerException with code 3 yields
                                    // CHECK_CREATED_ACCOUNT_FAILED, while code 7 falls through to
                                    // SERVER_ERROR.
                                    2 -> EventCode.FIREBASE_ANONYMOUS_TOKEN_VERIFY_FAILED
                                    3 -> EventCode.CHECK_CREATED_ACCOUNT_FAILED
                                    4 -> EventCode.GET_ANONYMOUS_ACCOUNT_PASSWORD_FAILED
                                    5 -> EventCode.ANONYMOUS_REGISTER_FAILED
                                    else -> EventCode.SERVER_ERROR
                                }
                            }
                            is UnknownHostException -> EventCode.NETWORK_ERROR
                            else -> EventCode.SERVER_ERROR
                        }, ApiAction.GUEST_REGISTER
                    )
                }

                buildLoginResponse(backendSetting, getTokenResponseBody)
            }
        }

    /**
     * The Google token is passed through unchanged, and errors map as in the other logins under
     * GOOGLE_LOGIN.
     */
    override suspend fun loginWithGoogleToken(googleToken: String): Result<LoginResponse> =
        withContext(dispatcher) {
            runCatching {
                // Call API 1 : loginByGoogle
                val getTokenResponseBody = identityProviderWeb.loginByGoogle(
                    googleToken
                ).getOrElse { throwable ->
                    throw LoginErrorException(
                        when (throwable) {
                            is ServerException -> EventCode.WRONG_ACCOUNT_OR_PASSWORD
                            is UnknownHostException -> EventCode.NETWORK_ERROR
                            else -> EventCode.SERVER_ERROR
                        }, ApiAction.GOOGLE_LOGIN
                    )
                }

                // Only reached when the server returned a body, so the tokens are stored solely
                // for successful Google logins.
                buildLoginResponse(backendSetting, getTokenResponseBody)
            }
        }
}
