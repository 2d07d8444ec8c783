/*
 * Declares the profile endpoints as suspend Retrofit calls. The profile Koin module turns this
 * interface into the ProfileService singleton that ProfileWebImpl uses. Each call returns a raw
 * Response, so an HTTP error status comes back as a value the caller must check, while a transport
 * failure still throws. Calls whose only outcome is success or failure use Response<Unit>. GraphQL
 * calls hand back the untouched ResponseBody for the caller to parse, and the rest map JSON into
 * the given response types.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.profile.service.api.changepassword.ChangePasswordRequestBody
import com.privovio.backend2.profile.service.api.checkemailcode.CheckEmailCodeRequestBody
import com.privovio.backend2.profile.service.api.checkphonecode.CheckSmsCodeRequestBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailRequestBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailResponseBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneRequestBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneResponseBody
import com.privovio.backend2.profile.service.api.convertguestbyemail.ConvertGuestByEmailRequestBody
import com.privovio.backend2.profile.service.api.convertguestbyphone.ConvertGuestBySmsRequestBody
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponseBody
import com.privovio.backend2.profile.service.api.getmyusergraphqlinfo.GetMyUserGraphQLInfoRequestBody
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.GetUserGraphQLInfoRequestBody
import com.privovio.backend2.profile.service.api.linkcontactemail.LinkContactEmailRequestBody
import com.privovio.backend2.profile.service.api.linkemail.LinkEmailRequestBody
import com.privovio.backend2.profile.service.api.linkfacebook.LinkFacebookRequestBody
import com.privovio.backend2.profile.service.api.linkphone.LinkPhoneRequestBody
import com.privovio.backend2.profile.service.api.resetpassword.ResetPasswordBySmsRequestBody
import com.privovio.backend2.profile.service.api.resetpasswordemail.ResetPasswordByEmailRequestBody
import com.privovio.backend2.profile.service.api.sendforgotpasswordemail.SendForgotPasswordEmailRequestBody
import com.privovio.backend2.profile.service.api.sendverificationemail.SendVerificationEmailRequestBody
import com.privovio.backend2.profile.service.api.sendverificationsms.SendVerificationSmsRequestBody
import com.privovio.backend2.profile.service.api.signupbyemail.SignUpByEmailRequestBody
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignUpCompleteByEmailRequestBody
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignUpCompleteByEmailResponseBody
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignUpCompleteByPhoneResponseBody
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignupCompleteByPhoneRequestBody
import com.privovio.backend2.profile.service.api.singupbyphone.SignUpByPhoneRequestBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit definition of the profile apis. The sign-up and password-reset calls are made before
 * the member has a token and send none.
 */
internal interface ProfileService {
    /**
     * Retrofit sends the Authorization string exactly as passed and adds no prefix of its own.
     * This is the only PUT in the interface.
     */
    @RecordApi
    @PUT("profile/api/password")
    suspend fun changePassword(
        @Header("Authorization") authorization: String,
        @Body requestBody: ChangePasswordRequestBody
    ): Response<Unit>

    /**
     * The Unit body means the payload is discarded, so a correct code shows only as a success
     * status.
     */
    @RecordApi
    @POST("profile/api/email/code/check")
    suspend fun checkCodeEmail(
        @Header("Authorization") authorization: String,
        @Body checkEmailCode: CheckEmailCodeRequestBody
    ): Response<Unit>

    /**
     * Same shape as checkCodeEmail, with the phone number and SMS code in the body instead.
     */
    @RecordApi
    @POST("profile/api/phone/code/check")
    suspend fun checkCodeSms(
        @Header("Authorization") authorization: String,
        @Body checkSmsCode: CheckSmsCodeRequestBody
    ): Response<Unit>

    /**
     * The account, email and password all travel in the JSON body; only the token goes in the
     * header.
     */
    @RecordApi
    @POST("profile/api/guest/convert/email")
    suspend fun convertGuestByEmail(
        @Header("Authorization") authorization: String,
        @Body convertGuestByEmail: ConvertGuestByEmailRequestBody
    ): Response<Unit>

    @RecordApi
    @POST("profile/api/guest/convert/phone")
    suspend fun convertGuestBySms(
        @Header("Authorization") authorization: String,
        @Body convertGuestBySms: ConvertGuestBySmsRequestBody
    ): Response<Unit>

    /**
     * The body maps to GetAccountResponseBody, which declares no fields, so in practice only the
     * status code carries information.
     */
    @RecordApi
    @GET("profile/api/account")
    suspend fun getAccount(
        @Header("Authorization") authorization: String
    ): Response<GetAccountResponseBody>

    /**
     * The raw ResponseBody lets the caller parse into whatever type it asks for. OkHttp bodies are
     * one-shot streams that must be read once and closed.
     */
    @RecordApi
    @POST("profile/api/graphql/me")
    suspend fun getMyUserGraphQlInfo(
        @Header("Authorization") authorization: String,
        @Body getMyUserGraphQlInfoBodyRequest: GetMyUserGraphQLInfoRequestBody
    ): Response<ResponseBody>

    /**
     * Trades the email verification code for the registration code that signUpCompleteByEmail
     * later sends as Code.
     */
    @RecordApi
    @POST("profile/api/signup/email/registrationcode")
    suspend fun getRegistrationCodeByEmail(
        @Body getRegistrationCodeByEmailRequestBody: GetRegistrationCodeByEmailRequestBody
    ): Response<GetRegistrationCodeByEmailResponseBody>

    @RecordApi
    @POST("profile/api/signup/phone/registrationcode")
    suspend fun getRegistrationCodeByPhone(
        @Body getRegistrationCodeByPhoneRequestBody: GetRegistrationCodeByPhoneRequestBody
    ): Response<GetRegistrationCodeByPhoneResponseBody>

    /**
     * The body comes before the header here. Retrofit builds the request from the annotations, so
     * this order does not change what is sent.
     */
    @RecordApi
    @POST("profile/api/graphql/users")
    suspend fun getUserGraphQLInfo(
        @Body getUserGraphQlInfoRequestBody: GetUserGraphQLInfoRequestBody,
        @Header("Authorization") authorization: String
    ): Response<ResponseBody>

    @RecordApi
    @POST("profile/api/link/contactemail")
    suspend fun linkContactEmail(
        @Header("Authorization") authorization: String,
        @Body linkContactEmail: LinkContactEmailRequestBody
    ): Response<Unit>

    @RecordApi
    @POST("profile/api/link/email")
    suspend fun linkEmail(
        @Header("Authorization") authorization: String,
        @Body linkEmail: LinkEmailRequestBody
    ): Response<Unit>

    @RecordApi
    @POST("profile/api/link/facebook")
    suspend fun linkFacebook(
        @Header("Authorization") authorization: String,
        @Body linkFacebook: LinkFacebookRequestBody
    ): Response<Unit>

    @RecordApi
    @POST("profile/api/link/phone")
    suspend fun linkPhone(
        @Header("Authorization") authorization: String,
        @Body linkPhone: LinkPhoneRequestBody
    ): Response<Unit>

    /**
     * Takes an OkHttp RequestBody instead of a data class, which bypasses the converter. The
     * caller supplies both the bytes and the content type.
     */
    @RecordApi
    @POST("profile/api/graphql/me/mutation")
    suspend fun mutationMyUserGraphQlInfo(
        @Header("Authorization") authorization: String,
        @Body mutationMyUserInfoRequestBody: RequestBody
    ): Response<ResponseBody>

    /**
     * Carries no Authorization header, unlike changePassword; the email code in the body is the
     * only credential sent.
     */
    @RecordApi
    @POST("profile/api/password/reset/email")
    suspend fun resetPasswordByEmail(
        @Body resetPasswordByEmailRequestBody: ResetPasswordByEmailRequestBody
    ): Response<Unit>

    /**
     * Same tokenless shape as resetPasswordByEmail, with Phone and Code in the body instead.
     */
    @RecordApi
    @POST("profile/api/password/reset/phone")
    suspend fun resetPasswordBySms(
        @Body resetPasswordBySms: ResetPasswordBySmsRequestBody
    ): Response<Unit>

    /**
     * Unlike the two reset calls above, this one takes an Authorization header.
     */
    @RecordApi
    @POST("profile/api/password/forgot/email")
    suspend fun sendForgotPasswordEmail(
        @Header("Authorization") authorization: String,
        @Body sendForgotPasswordEmailRequestBody: SendForgotPasswordEmailRequestBody
    ): Response<Unit>

    @RecordApi
    @POST("profile/api/email/code")
    suspend fun sendVerificationEmail(
        @Header("Authorization") authorization: String,
        @Body sendVerificationEmailRequestBody: SendVerificationEmailRequestBody
    ): Response<Unit>

    @RecordApi
    @POST("profile/api/phone/code")
    suspend fun sendVerificationSms(
        @Header("Authorization") authorization: String,
        @Body sendVerificationSmsRequestBody: SendVerificationSmsRequestBody
    ): Response<Unit>

    /**
     * Email sign-up runs in three tokenless steps: first this call, then
     * getRegistrationCodeByEmail with the code received, then signUpCompleteByEmail with the
     * registration code and password.
     */
    @RecordApi
    @POST("profile/api/signup/email")
    suspend fun signUpByEmail(
        @Body signUpByEmail: SignUpByEmailRequestBody
    ): Response<Unit>

    /**
     * Phone sign-up follows the same three steps through getRegistrationCodeByPhone and
     * signUpCompleteByPhone.
     */
    @RecordApi
    @POST("profile/api/signup/phone")
    suspend fun signUpByPhone(
        @Body signUpByPhoneRequestBody: SignUpByPhoneRequestBody
    ): Response<Unit>

    @RecordApi
    @POST("profile/api/signup/email/complete")
    suspend fun signUpCompleteByEmail(
        @Body signUpCompleteByEmailRequestBody: SignUpCompleteByEmailRequestBody
    ): Response<SignUpCompleteByEmailResponseBody>

    /**
     * Unlike the Unit first step, this step maps its answer into a response type.
     */
    @RecordApi
    @POST("profile/api/signup/phone/complete")
    suspend fun signUpCompleteByPhone(
        @Body signUpCompleteByPhoneRequestBody: SignupCompleteByPhoneRequestBody
    ): Response<SignUpCompleteByPhoneResponseBody>
}
