package com.privovio.backend2.profile.service

import com.privovio.backend2.profile.service.api.checkregistrationcodebyemail.GetRegistrationCodeByEmailResponseBody
import com.privovio.backend2.profile.service.api.checkregistrationcodebyphone.GetRegistrationCodeByPhoneResponseBody
import com.privovio.backend2.profile.service.api.getaccount.GetAccountResponseBody
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.UserGraphQLInfo
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.backend2.profile.service.api.signupcompletebyemail.SignUpCompleteByEmailResponseBody
import com.privovio.backend2.profile.service.api.signupcompletebyphone.SignUpCompleteByPhoneResponseBody
import com.privovio.backend2.profile.service.api.variable.GraphQLFieldDefinition
import java.lang.reflect.Type

/**
 * 會員資料 api: sign-up, verification codes, password reset and account binding. Every call
 * returns a Result; an error the server reports is a ServerException.
 */
interface ProfileWeb {
    /**
     * 修改密碼
     */
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>

    /**
     * 檢查電子郵件驗證碼
     */
    suspend fun checkCodeEmail(email: String, code: String): Result<Unit>

    /**
     * 檢查簡訊驗證碼
     */
    suspend fun checkCodeSms(phone: String, code: String): Result<Unit>

    /**
     * 訪客帳號轉為電子郵件會員
     */
    suspend fun convertGuestByEmail(account: String, email: String, password: String): Result<Unit>

    /**
     * 訪客帳號轉為手機會員
     *
     * @param token 訪客的登入 token
     * @param phone 手機號碼
     * @param authCode 簡訊驗證碼
     */
    suspend fun convertGuestBySms(token: String, phone: String, authCode: String): Result<Unit>

    /**
     * 取得會員帳號
     */
    suspend fun getAccount(): Result<GetAccountResponseBody>

    /**
     * 查詢自己的會員資料, parsed as [type].
     */
    suspend fun <T> getMyUserGraphQlInfo(fields: Set<GraphQLFieldDefinition>, type: Type): Result<T>

    /**
     * 以電子郵件驗證碼取得註冊碼
     *
     * @param code 電子郵件驗證碼
     */
    suspend fun getRegistrationCodeByEmail(code: String, email: String): Result<GetRegistrationCodeByEmailResponseBody>

    /**
     * 以簡訊驗證碼取得註冊碼
     *
     * @param code 簡訊驗證碼
     */
    suspend fun getRegistrationCodeByPhone(code: String, phone: String): Result<GetRegistrationCodeByPhoneResponseBody>

    /**
     * 查詢多位會員的資料, each parsed as [type].
     */
    suspend fun <T> getUserGraphQLInfo(ids: List<Long>, fields: Set<UserGraphQLInfo>, type: Type): Result<List<T>>

    /**
     * 綁定聯絡電子郵件
     */
    suspend fun linkContactEmail(email: String, password: String): Result<Unit>

    /**
     * 綁定登入電子郵件
     */
    suspend fun linkEmail(email: String, password: String): Result<Unit>

    /**
     * 綁定 Facebook
     */
    suspend fun linkFacebook(facebookToken: String): Result<Unit>

    /**
     * 綁定手機號碼
     *
     * @param code 簡訊驗證碼
     */
    suspend fun linkPhone(code: String, phone: String): Result<Unit>

    /**
     * 修改自己的會員資料, the answer parsed as [type].
     */
    suspend fun <T> mutationMyUserGraphQlInfo(data: MutationData, type: Type): Result<T>

    /**
     * 以電子郵件驗證碼重設密碼
     */
    suspend fun resetPasswordByEmail(email: String, emailCode: String, newPassword: String): Result<Unit>

    /**
     * 以簡訊驗證碼重設密碼
     */
    suspend fun resetPasswordBySms(cellphone: String, smsCode: String, newPassword: String): Result<Unit>

    /**
     * 寄送忘記密碼信
     */
    suspend fun sendForgotPasswordEmail(email: String): Result<Unit>

    /**
     * 寄送電子郵件驗證碼
     */
    suspend fun sendVerificationEmail(email: String): Result<Unit>

    /**
     * 寄送簡訊驗證碼
     */
    suspend fun sendVerificationSms(phone: String): Result<Unit>

    /**
     * 以電子郵件註冊 (寄送驗證碼)
     */
    suspend fun signUpByEmail(email: String): Result<Unit>

    /**
     * 以手機號碼註冊 (寄送驗證碼)
     */
    suspend fun signUpByPhone(phone: String): Result<Unit>

    /**
     * 完成電子郵件註冊
     *
     * @param code 註冊碼
     */
    suspend fun signUpCompleteByEmail(email: String, code: String, password: String): Result<SignUpCompleteByEmailResponseBody>

    /**
     * 完成手機號碼註冊
     *
     * @param code 註冊碼
     */
    suspend fun signUpCompleteByPhone(phone: String, code: String, password: String): Result<SignUpCompleteByPhoneResponseBody>
}
