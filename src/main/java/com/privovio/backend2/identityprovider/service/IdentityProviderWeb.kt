/*
 * Declares the member token operations the app uses. Every login method and the refresh yield the
 * three tokens of GetTokenResponseBody, revocation yields nothing, and the latest-token check
 * takes no argument.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBody

/**
 * 身份驗證 api: login, refresh and revoke of the member's tokens. Failures come back as a failed
 * Result; an error the server reports is a ServerException.
 */
interface IdentityProviderWeb {
    /**
     * 手機號碼登入
     *
     * @param md5Password the password as MD5 hex
     */
    suspend fun loginByCellphone(cellphone: String, md5Password: String): Result<GetTokenResponseBody>

    /**
     * 電子郵件登入
     *
     * @param md5Password the password as MD5 hex
     */
    suspend fun loginByEmail(email: String, md5Password: String): Result<GetTokenResponseBody>

    /**
     * Facebook 登入: sends only a token from Facebook sign-in, with no account or password.
     */
    suspend fun loginByFacebook(fbToken: String): Result<GetTokenResponseBody>

    /**
     * 訪客登入 (Firebase anonymous user)
     */
    suspend fun loginByFirebaseAnonymousToken(firebaseToken: String): Result<GetTokenResponseBody>

    /**
     * Google 登入: sends a token from Google sign-in the same way as the Facebook login.
     */
    suspend fun loginByGoogle(googleToken: String): Result<GetTokenResponseBody>

    /**
     * 以 refresh token 取得新的 tokens
     */
    suspend fun refreshToken(refreshToken: String): Result<GetTokenResponseBody>

    /**
     * 撤銷 refresh token
     */
    suspend fun revokeToken(refreshToken: String): Result<Unit>

    /**
     * 目前的 access token 是否為最新
     */
    suspend fun isTokenLatest(): Result<Boolean>
}
