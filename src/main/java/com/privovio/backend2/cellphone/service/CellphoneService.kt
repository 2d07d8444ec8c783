/*
 * Declares the cellphone member endpoints as suspend form posts that Retrofit turns into calls.
 * Each answers a Response whose body type pairs the payload with CMoneyError fields. Four calls
 * identify the user only by country code and cellphone; the rest also send the Authorization
 * header plus Guid and AppId. Because the result is a Response rather than a plain body, an HTTP
 * error status does not throw and body() is then null, while network failures still throw from the
 * suspend call.
 */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.cellphone.service.api.bindcellphone.BindCellphoneResponseBodyWithError
import com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode.CheckCellphoneBindingVerifyCodeResponseBodyWithError
import com.privovio.backend2.cellphone.service.api.checkverifycode.CellphoneCheckVerifyCodeWithError
import com.privovio.backend2.cellphone.service.api.forgotpassword.CellphoneForgotPasswordWithError
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfoWithError
import com.privovio.backend2.cellphone.service.api.getverifycode.CellphoneGetVerifyCodeWithError
import com.privovio.backend2.cellphone.service.api.register.CellphoneRegisterWithError
import com.privovio.backend2.cellphone.service.api.unbindcellphone.UnbindCellphoneResponseBodyWithError
import com.privovio.backend2.cellphone.service.api.updatepassword.UpdatePasswordResponseBodyWithError
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit definition of the cellphone member apis (form posts). Errors come in the body.
 */
interface CellphoneService {
    /**
     * Takes no token: country code and cellphone alone ask for the registration verify code that
     * checkVerifyCode later submits for the same number.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/GetVerifyCode")
    suspend fun getVerifyCode(
        @Field("CountryCode") countryCode: String,
        @Field("Cellphone") cellphone: String
    ): Response<CellphoneGetVerifyCodeWithError>

    /**
     * @param requestApi JSON of [com.privovio.backend2.base.model.log.XApiLog]
     * @param password MD5 of the password
     * @param loginFrom [com.privovio.backend2.base.model.setting.Platform.code]
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/Register")
    suspend fun registerByCellphone(
        @Field("RequestApi") requestApi: String,
        @Field("CountryCode") countryCode: String,
        @Field("Cellphone") cellphone: String,
        @Field("Password") password: String,
        @Field("LoginFrom") loginFrom: Int
    ): Response<CellphoneRegisterWithError>

    /**
     * Needs no token; verifyCode is a required String here, unlike the nullable one of the binding
     * check.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/CheckVerifyCode")
    suspend fun checkVerifyCode(
        @Field("CountryCode") countryCode: String,
        @Field("Cellphone") cellphone: String,
        @Field("VerifyCode") verifyCode: String
    ): Response<CellphoneCheckVerifyCodeWithError>

    /**
     * Like getVerifyCode, it carries only the number and no token.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/ForgotPassword")
    suspend fun forgotPasswordForCellphone(
        @Field("CountryCode") countryCode: String,
        @Field("Cellphone") cellphone: String
    ): Response<CellphoneForgotPasswordWithError>

    /**
     * The token goes verbatim into the Authorization header, so any scheme prefix must already be
     * in accessToken; Guid and AppId name the member and app whose binding this starts.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/Bind")
    suspend fun bindCellphone(
        @Header("Authorization") accessToken: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int,
        @Field("CountryCode") countryCode: String,
        @Field("Cellphone") cellphone: String
    ): Response<BindCellphoneResponseBodyWithError>

    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/CheckBindingVerifyCode")
    suspend fun checkCellphoneBindingVerifyCode(
        @Header("Authorization") accessToken: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int,
        @Field("CountryCode") countryCode: String,
        @Field("Cellphone") cellphone: String,
        @Field("VerifyCode") verifyCode: String?
    ): Response<CheckCellphoneBindingVerifyCodeResponseBodyWithError>

    /**
     * Carries no cellphone fields; member, app and token alone pick the binding to remove.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/Unbind")
    suspend fun unbindCellphone(
        @Header("Authorization") accessToken: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int
    ): Response<UnbindCellphoneResponseBodyWithError>

    /**
     * Both passwords are MD5.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/UpdatePassword")
    suspend fun updatePassword(
        @Header("Authorization") accessToken: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int,
        @Field("OldPassword") oldPassword: String,
        @Field("NewPassword") newPassword: String
    ): Response<UpdatePasswordResponseBodyWithError>

    /**
     * Same authenticated triple as unbind; the body's nullable fields map straight to AccountInfo
     * through toRealResponse.
     */
    @RecordApi
    @FormUrlEncoded
    @POST("MobileService/api/Cellphone/GetAccountInfo")
    suspend fun getAccountInfo(
        @Header("Authorization") accessToken: String,
        @Field("Guid") memberGuid: String,
        @Field("AppId") appId: Int
    ): Response<AccountInfoWithError>
}
