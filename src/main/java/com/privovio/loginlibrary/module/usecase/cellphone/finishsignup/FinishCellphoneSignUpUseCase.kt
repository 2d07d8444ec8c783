package com.privovio.loginlibrary.module.usecase.cellphone.finishsignup

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.PasswordFormatException
import com.privovio.loginlibrary.module.exception.PasswordNotTheSameException
import com.privovio.loginlibrary.module.exception.RegistrationCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase
import com.privovio.loginlibrary.module.usecase.password.PasswordStrengthRestrictionUseCase

/**
 * Finish cellphone sign up
 * @param signUpRepository login sign up repository
 * @param cellphoneVerifyFormatUseCase login cellphone verify format use case
 * @param passwordStrengthRestrictionUseCase login password strength restriction use case
 */
class FinishCellphoneSignUpUseCase constructor(
    private val signUpRepository: SignUpRepository,
    private val cellphoneVerifyFormatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase(),
    private val passwordStrengthRestrictionUseCase: PasswordStrengthRestrictionUseCase = PasswordStrengthRestrictionUseCase()
) {
    /**
     * Use to finish cellphone sign up
     *
     * @param password user password
     * @param confirmPassword user confirm password
     * @param registrationCode user registration code
     * @param cellphone user cellphone number
     * @return Result object
     * <br>If success, result is [Unit]
     * <br>If fail, the failure exception type is [PasswordFormatException], [PasswordNotTheSameException],
     * [RegistrationCodeFormatException], [CellPhoneFormatException] or the exception from the sign up repository
     */
    suspend operator fun invoke(
        password: String,
        confirmPassword: String,
        registrationCode: String,
        cellphone: String
    ): Result<Unit> {

        // Checks run in a fixed order and the first failure wins, so a weak password that also
        // differs from confirmPassword is reported as PasswordFormatException.
        if (!passwordStrengthRestrictionUseCase(password)) {
           return Result.failure(PasswordFormatException())
        }

        // confirmPassword is never strength-checked itself; it only has to equal password exactly.
        if (password != confirmPassword) {
            return Result.failure(PasswordNotTheSameException())
        }

        // Only emptiness is checked here; any other content, including whitespace, goes on to the
        // repository.
        if (registrationCode.isEmpty()) {
            return Result.failure(RegistrationCodeFormatException())
        }

        val (result, formatCellPhone) = cellphoneVerifyFormatUseCase(cellphone)

        if (!result) {
            return Result.failure(CellPhoneFormatException())
        }

        // The repository gets the normalized number from the format check, not the raw input, and
        // its Result, success or failure, is returned as is.
        return signUpRepository.finishSignUpByCellPhone(
            cellphone = formatCellPhone,
            registrationCode = registrationCode,
            password = password
        )
    }
}
