package com.privovio.backend2.common.service

import com.privovio.backend2.common.service.api.forgotpassword.EmailForgotPassword
import com.privovio.backend2.common.service.api.getaccesstoken.AccessTokenResponse
import com.privovio.backend2.common.service.api.getmemberprofile.MemberProfileResponse
import com.privovio.backend2.common.service.api.registeraccount.EmailRegister

/**
 * 會員共用 api. Every call returns a Result; a failure the server reports is a ServerException.
 */
interface CommonWeb {
    /**
     * 取得登入網頁用的 access token
     */
    suspend fun getAccessToken(): Result<AccessTokenResponse>

    /**
     * 上傳裝置識別碼 (AAID)
     */
    suspend fun addDeviceIdentification(aaid: String): Result<Unit>

    /**
     * 取得會員個人資料
     */
    suspend fun getMemberProfile(): Result<MemberProfileResponse>

    /**
     * 電子郵件註冊
     *
     * @param password 密碼 (sent as MD5)
     */
    suspend fun registerByEmail(account: String, password: String): Result<EmailRegister>

    /**
     * 電子郵件忘記密碼
     */
    suspend fun forgotPasswordForEmail(account: String): Result<EmailForgotPassword>
}
