/*
 * Wraps the cellphone endpoints as Result-returning suspend calls that answer the plain body types
 * instead of the *WithError ones. Registration and forgotten-password calls run on CellphoneParam
 * alone, while binding, unbinding, password change and account info act for a signed-in member.
 * Binding takes two steps: bindCellphone sends the code, and checkCellphoneBindingVerifyCode
 * confirms it with the same CellphoneParam.
 */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.backend2.cellphone.service.api.bindcellphone.BindCellphoneResponseBody
import com.privovio.backend2.cellphone.service.api.checkcellphonebindingverifycode.CheckCellphoneBindingVerifyCodeResponseBody
import com.privovio.backend2.cellphone.service.api.checkverifycode.CellphoneCheckVerifyCode
import com.privovio.backend2.cellphone.service.api.forgotpassword.CellphoneForgotPassword
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo
import com.privovio.backend2.cellphone.service.api.getverifycode.CellphoneGetVerifyCode
import com.privovio.backend2.cellphone.service.api.register.CellphoneRegister
import com.privovio.backend2.cellphone.service.api.unbindcellphone.UnbindCellphoneResponseBody
import com.privovio.backend2.cellphone.service.api.updatepassword.UpdatePasswordResponseBody

/**
 * 手機會員 api. Every call returns a Result; an error in the response body is a ServerException.
 * The overloads taking [MemberApiParam] ignore it and use the setting.
 */
interface CellphoneWeb {
    /**
     * 取得註冊用的手機認證碼
     */
    suspend fun getVerifyCode(cellphoneParam: CellphoneParam): Result<CellphoneGetVerifyCode>

    /**
     * 手機號碼註冊
     *
     * @param password 密碼 (sent as MD5)
     */
    suspend fun registerByCellphone(param: CellphoneParam, password: String): Result<CellphoneRegister>

    /**
     * 檢查註冊用的手機認證碼
     */
    suspend fun checkVerifyCode(cellphoneParam: CellphoneParam, verifyCode: String): Result<CellphoneCheckVerifyCode>

    /**
     * 手機忘記密碼
     */
    suspend fun forgotPasswordForCellphone(param: CellphoneParam): Result<CellphoneForgotPassword>

    /**
     * Member-bound twin of bindCellphone(cellphoneParam); both answer the same Result type, so
     * callers can swap one for the other.
     */
    suspend fun bindCellphone(apiParam: MemberApiParam, cellphoneParam: CellphoneParam): Result<BindCellphoneResponseBody>

    /**
     * 會員綁定手機 (sends the verify code)
     */
    suspend fun bindCellphone(cellphoneParam: CellphoneParam): Result<BindCellphoneResponseBody>

    /**
     * verifyCode is nullable to match the service field, which Retrofit omits from the form when
     * null.
     */
    suspend fun checkCellphoneBindingVerifyCode(
        apiParam: MemberApiParam,
        cellphoneParam: CellphoneParam,
        verifyCode: String?
    ): Result<CheckCellphoneBindingVerifyCodeResponseBody>

    /**
     * 檢查綁定手機的認證碼
     */
    suspend fun checkCellphoneBindingVerifyCode(
        cellphoneParam: CellphoneParam,
        verifyCode: String?
    ): Result<CheckCellphoneBindingVerifyCodeResponseBody>

    /**
     * Needs no cellphone input; the member identity alone selects what to unbind.
     */
    suspend fun unbindCellphone(apiParam: MemberApiParam): Result<UnbindCellphoneResponseBody>

    /**
     * 解除綁定手機
     */
    suspend fun unbindCellphone(): Result<UnbindCellphoneResponseBody>

    /**
     * Only oldPassword has a hash flag; newPassword takes none, and oldHasMd5 false means the old
     * one is given unhashed.
     */
    suspend fun updatePassword(
        apiParam: MemberApiParam,
        oldPassword: String,
        oldHasMd5: Boolean,
        newPassword: String
    ): Result<UpdatePasswordResponseBody>

    /**
     * 修改密碼
     *
     * @param oldHasMd5 whether [oldPassword] is already MD5
     */
    suspend fun updatePassword(
        oldPassword: String,
        oldHasMd5: Boolean,
        newPassword: String
    ): Result<UpdatePasswordResponseBody>

    /**
     * Every AccountInfo field can come back null, so a success still needs checks field by field.
     */
    suspend fun getAccountInfo(apiParam: MemberApiParam): Result<AccountInfo>

    /**
     * 取得會員帳號資訊
     */
    suspend fun getAccountInfo(): Result<AccountInfo>
}
