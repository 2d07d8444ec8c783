/*
 * Validates email sign-up input in a fixed order and asks the sign-up repository to finish
 * registration only if every check passes. Each failed check returns at once with its own
 * exception, so only the first problem is reported. For example, a weak password is reported even
 * if the confirmation also differs.
 */
package com.privovio.loginlibrary.module.usecase.email.finishsignup

import android.util.Patterns
import com.privovio.loginlibrary.module.exception.EmailFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.RegistrationCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.password.PasswordStrengthRestrictionUseCase

/**
 * 利用電子郵件註冊完成的UseCase
 *
 * @property signUpRepository 註冊相關的Repository
 * @property passwordStrengthRestrictionUseCase 密碼強度限制的UseCase
 */
class FinishEmailSignUpUseCase(
    private val signUpRepository: SignUpRepository,
    private val passwordStrengthRestrictionUseCase: PasswordStrengthRestrictionUseCase = PasswordStrengthRestrictionUseCase(),
) {

    /**
     * 行為內容
     *
     * @param password 密碼
     * @param confirmPassword 確認密碼, 用來與密碼做比對用
     * @param registrationCode 註冊驗證碼
     * @param email 電子郵件
     *
     * @return 當成功時, 回傳成功的 [Result] 物件, 失敗時, 則回傳失敗的 [Result]
     */
    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        registrationCode: String,
        email: String,
    ): Result<Unit> {
        //1. 檢查密碼強度
        if (!passwordStrengthRestrictionUseCase(password)) {
            return Result.failure(PasswordFormatException())
        }
        //2. 檢查兩者密碼是不是一樣的
        if (password != confirmPassword) {
            // This comparison runs only after the strength check, so a mismatch is reported only
            // for a password that already meets the strength rules.
            return Result.failure(PasswordNotTheSameException())
        }
        //3. 註冊驗證碼是否為空值
        if (registrationCode.isEmpty()) {
            // Only emptiness is checked, so any non-empty code, including whitespace, reaches the
            // repository.
            return Result.failure(RegistrationCodeFormatException())
        }
        //4. 檢查email是否符合格式
        val validEmail =
            email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // Emptiness is tested first, so the Android email pattern is matched only against
        // non-empty text.
        if (!validEmail) {
            return Result.failure(EmailFormatException())
        }
        //5. 利用電子郵件輸入註冊時的個人資料
        return signUpRepository.finishSignUpByEmail(
            registrationCode = registrationCode,
            email = email,
            password = password
        )
    }
}
