package com.privovio.loginlibrary.module.repository.singup

/**
 * Sign-up runs in three steps: request a verify code, exchange it for a registration code, then
 * finish with that code and a password. Callers get failures as Result values.
 */
interface SignUpRepository {

    /**
     * 註冊
     *
     * @param registrationCode 註冊碼
     * @param cellphone 手機號碼
     * @param password 註冊密碼
     */
    suspend fun finishSignUpByCellPhone(registrationCode: String, cellphone: String, password: String): Result<Unit>

    /**
     * 註冊
     *
     * @param registrationCode 註冊碼
     * @param email 信箱
     * @param password 註冊密碼
     */
    suspend fun finishSignUpByEmail(registrationCode: String, email: String, password: String): Result<Unit>

    /**
     * 輸入基本資料後取得註冊碼
     *
     * @param verifyCode 驗證碼
     * @param cellphone 手機號碼
     */
    suspend fun getRegistrationCodeByCellPhone(verifyCode: String, cellphone: String): Result<String>

    /**
     * 輸入基本資料後取得註冊碼
     *
     * @param verifyCode 驗證碼
     * @param email 信箱
     */
    suspend fun getRegistrationCodeByEmail(verifyCode: String, email: String): Result<String>

    /**
     * 輸入手機號碼後取得簡訊驗證碼
     *
     * @param cellphone 手機號碼
     */
    suspend fun requestVerifyCodeByCellPhone(cellphone: String): Result<Unit>

    /**
     * 輸入信箱後取得郵件驗證碼
     *
     * @param email 信箱
     */
    suspend fun requestVerifyCodeByEmail(email: String): Result<Unit>
}
