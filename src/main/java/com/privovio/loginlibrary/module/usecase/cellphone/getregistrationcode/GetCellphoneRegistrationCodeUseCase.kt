package com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode

import com.privovio.loginlibrary.module.exception.CellPhoneFormatException
import com.privovio.loginlibrary.module.exception.VerifyCodeFormatException
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.format.CellphoneVerifyFormatUseCase

/**
 * Get cellphone registration code
 * @param signUpRepository login sign up repository
 * @param cellphoneVerifyFormatUseCase login cell phone verify format use case
 */
class GetCellphoneRegistrationCodeUseCase constructor(
    private val signUpRepository: SignUpRepository,
    private val cellphoneVerifyFormatUseCase: CellphoneVerifyFormatUseCase = CellphoneVerifyFormatUseCase()
) {
    /**
     * Use to get cellphone registration code
     *
     * @param verifyCode registration verify code
     * @param cellphone user cellphone number
     *
     * @return Result object
     * <br>If success, result is registration code
     * <br>If fail, the failure exception type is [VerifyCodeFormatException], [CellPhoneFormatException] or the
     * exception from the sign up repository
     */
    suspend operator fun invoke(
        verifyCode: String,
        cellphone: String
    ): Result<String> {
        // Needs one or more ASCII digits and nothing else, so an empty verify code fails here.
        val isMatchNumber = "^[0-9]+$"
            .toRegex()
            .matches(verifyCode)
        if (!isMatchNumber) {
            return Result.failure(VerifyCodeFormatException())
        }

        // Checked after the verify code, so input bad in both ways reports
        // VerifyCodeFormatException.
        val (result, formatCellPhone) = cellphoneVerifyFormatUseCase(cellphone)

        if (!result) {
            return Result.failure(CellPhoneFormatException())
        }

        // The repository gets the normalized number, not the raw input, and its Result is returned
        // unchanged.
        return signUpRepository.getRegistrationCodeByCellPhone(
            cellphone = formatCellPhone,
            verifyCode = verifyCode
        )
    }
}
