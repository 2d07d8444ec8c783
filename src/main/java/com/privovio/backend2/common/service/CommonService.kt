/*
 * Declares the form-encoded member endpoints. The three logged-in calls send a bearer header plus
 * member guid and app id. Registration and password reset send no header, only app id and account.
 * Every method returns the raw Response, so the caller chooses how each one is checked.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.common.service.api.forgotpassword.EmailForgotPassword
import com.privovio.backend2.common.service.api.getaccesstoken.AccessTokenResponse
import com.privovio.backend2.common.service.api.getmemberprofile.MemberProfileResponse
import com.privovio.backend2.common.service.api.registeraccount.EmailRegister
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit definition of the common member apis (form posts).
 */
internal interface CommonService {
    /**
     * Posts Guid and AppId as form fields; the reply body maps to AccessTokenResponse.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Common/GetAccessToken")
    suspend fun getAccessToken(
        @Header("Authorization") authorization: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int
    ): Response<AccessTokenResponse>

    /**
     * Typed as Response<Unit> because no reply body is used. Platform is the numeric platform code
     * and Aaid is the device id passed in.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Common/AddDeviceIdentification")
    suspend fun addDeviceIdentification(
        @Header("Authorization") authorization: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int,
        @Field("Platform") platform: Int,
        @Field("Aaid") aaid: String
    ): Response<Unit>

    /**
     * Sends the same form fields as getAccessToken; only the path and the reply type differ.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Common/GetMemberProfile")
    suspend fun getMemberProfile(
        @Header("Authorization") authorization: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int
    ): Response<MemberProfileResponse>

    /**
     * @param password MD5 of the password
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Common/RegisterByEmail")
    suspend fun registerByEmail(
        @Field("AppId") appId: Int,
        @Field("Account") account: String,
        @Field("Password") password: String,
        @Field("LoginFrom") loginFrom: Int
    ): Response<EmailRegister>

    /**
     * Like registerByEmail, sends no Authorization header; AppId and the account are the only
     * fields.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Common/ForgotPassword")
    suspend fun forgotPasswordForEmail(
        @Field("AppId") appId: Int,
        @Field("Account") account: String
    ): Response<EmailForgotPassword>
}
