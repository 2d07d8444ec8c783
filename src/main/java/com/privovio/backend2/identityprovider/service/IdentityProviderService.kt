/*
 * Declares the three identity endpoints as suspending Retrofit calls. Each returns the raw
 * Response, so IdentityProviderWebImpl checks the status and body. The token and revocation calls
 * post form fields, while the latest-token check is a GET whose only input is the Authorization
 * header.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit definition of the identity provider. A null field is left out of the form.
 */
internal interface IdentityProviderService {
    /**
     * 取得 tokens; [grantType] tells which of the other fields are given.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("identity/token")
    suspend fun getToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("login_method") loginMethod: String?,
        @Field("account") account: String?,
        @Field("hashed_password") hashedPassword: String?,
        @Field("token") token: String?,
        @Field("refresh_token") refreshToken: String?
    ): Response<GetTokenResponseBody>

    /**
     * 撤銷 token: posts the client id and the token to revoke. The body type is Unit because the
     * caller expects no content.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("identity/token/revocation")
    suspend fun revokeToken(
        @Field("client_id") clientId: String,
        @Field("token") token: String
    ): Response<Unit>

    /**
     * Asks whether the bearer in [authorization] is the newest token; the body is read as a bare
     * Boolean.
     */
    @RecordApi
    @GET("identity/token/latest")
    suspend fun isTokenLatest(
        @Header("Authorization") authorization: String
    ): Response<Boolean>
}
