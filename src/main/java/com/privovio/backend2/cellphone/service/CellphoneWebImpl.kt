/*
 * Wraps the cellphone account endpoints of CellphoneService so each one becomes a suspend call
 * that returns a Kotlin Result. Every call switches to the IO dispatcher, calls the service, and
 * runs the response through the same checks inside runCatching, so a thrown exception comes back
 * as a failed Result rather than escaping. Registration, checking a verify code and asking for a
 * password reset use only the cellphone and country code passed in. Binding, unbinding, password
 * updates and account info add the bearer access token, member guid and app id, read from setting
 * each time the call is made. Passwords are MD5-hashed here before they are sent.
 */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.log.XApiLog
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.setting.Setting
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
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.security.MessageDigest

/**
 * The dispatcher parameter is a constructor parameter with a default, so a caller can pass a
 * different DispatcherProvider for the IO work. Setting is read at each request, so token changes
 * made after construction are picked up.
 */
class CellphoneWebImpl(
    private val service: CellphoneService,
    private val setting: Setting,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : CellphoneWeb {
    /**
     * Returns the MD5 digest of str as lowercase hex, two characters per byte, so the result is
     * always 32 characters long. The bytes come from Kotlin's toByteArray, which encodes as UTF-8.
     */
    private fun hashMd5(str: String): String{
        val digestResult = MessageDigest.getInstance("MD5")
        digestResult.update(str.toByteArray())
        val bytes = digestResult.digest()
        val hexString = StringBuffer()
        for (i in bytes.indices) {
            // The 0xff mask stops sign extension. A byte of -1 becomes 255 and gives "ff". Without
            // the mask, toHexString would give "ffffffff".
            val hex = Integer.toHexString(0xff and bytes[i].toInt())
            // Pads single-digit values so every byte takes two characters. For example, byte 0x0a
            // gives "a", which becomes "0a".
            if (hex.length == 1) hexString.append('0')
            hexString.append(hex)
        }
        return hexString.toString()
    }

    override suspend fun getVerifyCode(cellphoneParam: CellphoneParam): Result<CellphoneGetVerifyCode>{
        // runCatching sits inside withContext, so both the request and the checks run on the IO
        // dispatcher, and any failure is caught as a Result.
        return withContext(dispatcher.io()){
            runCatching {
                service.getVerifyCode(
                    countryCode = cellphoneParam.countryCode,
                    cellphone = cellphoneParam.cellphoneNumber,
                ).run {
                    // The order is fixed across all methods: checkIsSuccessful and requireBody run
                    // on the raw response first, then checkIWithError runs on the body, and
                    // toRealResponse runs last to produce the value in the Result.
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    override suspend fun registerByCellphone(cellphoneParam: CellphoneParam, password: String): Result<CellphoneRegister> {
        return withContext(dispatcher.io()){
            runCatching {
                service.registerByCellphone(
                    requestApi = gson.toJson(XApiLog(setting.appId, setting.platform.code, 3)),
                    countryCode = cellphoneParam.countryCode,
                    cellphone = cellphoneParam.cellphoneNumber,
                    password = hashMd5(password),
                    loginFrom = setting.platform.code
                ).run {
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    override suspend fun checkVerifyCode(cellphoneParam: CellphoneParam, verifyCode: String): Result<CellphoneCheckVerifyCode> {
        return withContext(dispatcher.io()){
            runCatching {
                service.checkVerifyCode(
                    countryCode = cellphoneParam.countryCode,
                    cellphone = cellphoneParam.cellphoneNumber,
                    verifyCode = verifyCode
                ).run {
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    override suspend fun forgotPasswordForCellphone(cellphoneParam: CellphoneParam): Result<CellphoneForgotPassword> {
        return withContext(dispatcher.io()){
            runCatching {
                service.forgotPasswordForCellphone(
                    countryCode = cellphoneParam.countryCode,
                    cellphone = cellphoneParam.cellphoneNumber,
                ).run {
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    // apiParam is ignored; credentials come from setting
    override suspend fun bindCellphone(
        apiParam: MemberApiParam,
        cellphoneParam: CellphoneParam
    ): Result<BindCellphoneResponseBody> {
        // Delegates to the overload that takes only cellphoneParam, so both forms send the same
        // request.
        return bindCellphone(cellphoneParam)
    }

    override suspend fun bindCellphone(
        cellphoneParam: CellphoneParam
    ): Result<BindCellphoneResponseBody> {
        return withContext(dispatcher.io()){
            runCatching {
                // The access token is turned into a bearer header, and the member guid is taken
                // from the identity token. Both must be set in setting before this call, or the
                // request goes out with whatever values are there.
                service.bindCellphone(
                    accessToken = setting.accessToken.createAuthorizationBearer(),
                    memberGuid = setting.identityToken.memberGuid,
                    appId = setting.appId,
                    countryCode = cellphoneParam.countryCode,
                    cellphone = cellphoneParam.cellphoneNumber
                ).run {
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    // apiParam is ignored; credentials come from setting
    override suspend fun checkCellphoneBindingVerifyCode(
        apiParam: MemberApiParam,
        cellphoneParam: CellphoneParam,
        verifyCode: String?
    ): Result<CheckCellphoneBindingVerifyCodeResponseBody> {
        return checkCellphoneBindingVerifyCode(cellphoneParam, verifyCode)
    }

    /**
     * verifyCode is nullable and is passed to the service unchanged, including when it is null.
     */
    override suspend fun checkCellphoneBindingVerifyCode(
        cellphoneParam: CellphoneParam,
        verifyCode: String?
    ): Result<CheckCellphoneBindingVerifyCodeResponseBody> {
        return withContext(dispatcher.io()){
            runCatching {
                // This uses the same setting-derived credentials as bindCellphone, together with
                // the cellphone being checked.
                service.checkCellphoneBindingVerifyCode(
                    accessToken = setting.accessToken.createAuthorizationBearer(),
                    memberGuid = setting.identityToken.memberGuid,
                    appId = setting.appId,
                    countryCode = cellphoneParam.countryCode,
                    cellphone = cellphoneParam.cellphoneNumber,
                    verifyCode = verifyCode
                ).run {
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    // apiParam is ignored; credentials come from setting
    override suspend fun unbindCellphone(apiParam: MemberApiParam): Result<UnbindCellphoneResponseBody> {
        return unbindCellphone()
    }

    /**
     * Sends only the credentials from setting. No cellphone number is passed, so the unbind
     * applies to the member identified by the token and guid.
     */
    override suspend fun unbindCellphone(): Result<UnbindCellphoneResponseBody> {
        return withContext(dispatcher.io()){
            runCatching {
                service.unbindCellphone(
                    accessToken = setting.accessToken.createAuthorizationBearer(),
                    memberGuid = setting.identityToken.memberGuid,
                    appId = setting.appId,
                ).run {
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    // apiParam is ignored; credentials come from setting
    override suspend fun updatePassword(
        apiParam: MemberApiParam,
        oldPassword: String,
        oldHasMd5: Boolean,
        newPassword: String
    ): Result<UpdatePasswordResponseBody> {
        return updatePassword(oldPassword, oldHasMd5, newPassword)
    }

    /**
     * Both overloads end here. The apiParam form adds nothing to the request.
     */
    override suspend fun updatePassword(oldPassword: String, oldHasMd5: Boolean, newPassword: String): Result<UpdatePasswordResponseBody> {
        return withContext(dispatcher.io()){
            runCatching {
                service.updatePassword(
                    accessToken = setting.accessToken.createAuthorizationBearer(),
                    memberGuid = setting.identityToken.memberGuid,
                    appId = setting.appId,
                    oldPassword = if(oldHasMd5) oldPassword else hashMd5(oldPassword),
                    newPassword = hashMd5(newPassword)
                ).run {
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }

    // apiParam is ignored; credentials come from setting
    override suspend fun getAccountInfo(apiParam: MemberApiParam): Result<AccountInfo> {
        return getAccountInfo()
    }

    /**
     * Reads the account info for the member in setting, with the same credential fields used by
     * unbind and the other authenticated calls.
     */
    override suspend fun getAccountInfo(): Result<AccountInfo> {
        return withContext(dispatcher.io()){
            runCatching {
                service.getAccountInfo(
                    accessToken = setting.accessToken.createAuthorizationBearer(),
                    memberGuid = setting.identityToken.memberGuid,
                    appId = setting.appId,
                ).run {
                    // Any failure in these checks, or in the request itself, ends up as
                    // Result.failure from the runCatching above.
                    checkIsSuccessful().requireBody()
                }.checkIWithError().toRealResponse()
            }
        }
    }
}
