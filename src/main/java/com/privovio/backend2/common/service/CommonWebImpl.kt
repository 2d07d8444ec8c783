/*
 * Implements CommonWeb over CommonService. Each method switches to dispatcher.io(), fills the
 * request from setting and its arguments, and checks the Response inside runCatching. Any thrown
 * exception comes back as a failed Result. The logged-in calls check their reply with
 * checkResponseBody or handleNoContent using gson. Registration and password reset instead chain
 * checkIsSuccessful, requireBody and checkISuccess, so the body's own response code takes part in
 * the check. The password is hashed with hashMd5 before it is passed to the service.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.base.extension.checkISuccess
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.common.service.api.forgotpassword.EmailForgotPassword
import com.privovio.backend2.common.service.api.getaccesstoken.AccessTokenResponse
import com.privovio.backend2.common.service.api.getmemberprofile.MemberProfileResponse
import com.privovio.backend2.common.service.api.registeraccount.EmailRegister
import com.google.gson.Gson
import java.security.MessageDigest
import kotlinx.coroutines.withContext

/**
 * Every call runs on the IO dispatcher; member, app id and bearer are read from [setting] on each
 * call.
 */
internal class CommonWebImpl(
    private val service: CommonService,
    private val setting: Setting,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : CommonWeb {

    /**
     * Hashes the UTF-8 bytes of str with MD5 and returns 32 lowercase hex characters, two per
     * digest byte.
     */
    private fun hashMd5(str: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(str.toByteArray())
        // %02x on a Byte prints its unsigned value padded to two digits, so byte -1 becomes "ff"
        // and byte 10 becomes "0a".
        return bytes.joinToString("") { "%02x".format(it) }
    }

    override suspend fun getAccessToken(): Result<AccessTokenResponse> = withContext(dispatcher.io()) {
        runCatching {
            service.getAccessToken(
                authorization = setting.accessToken.createAuthorizationBearer(),
                memberGuid = setting.identityToken.memberGuid,
                appId = setting.appId
            ).checkResponseBody(gson)
        }
    }

    /**
     * Uses handleNoContent rather than checkResponseBody because the endpoint is typed
     * Response<Unit>. setting.platform.code fills the Platform field.
     */
    override suspend fun addDeviceIdentification(aaid: String): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            service.addDeviceIdentification(
                authorization = setting.accessToken.createAuthorizationBearer(),
                memberGuid = setting.identityToken.memberGuid,
                appId = setting.appId,
                platform = setting.platform.code,
                aaid = aaid
            ).handleNoContent(gson)
        }
    }

    override suspend fun getMemberProfile(): Result<MemberProfileResponse> = withContext(dispatcher.io()) {
        runCatching {
            service.getMemberProfile(
                authorization = setting.accessToken.createAuthorizationBearer(),
                memberGuid = setting.identityToken.memberGuid,
                appId = setting.appId
            ).checkResponseBody(gson)
        }
    }

    /**
     * A response code other than 1 becomes a ServerException carrying that code.
     */
    override suspend fun registerByEmail(account: String, password: String): Result<EmailRegister> =
        withContext(dispatcher.io()) {
            runCatching {
                // Only the MD5 hex of the password is sent, never the plain text. loginFrom reuses
                // the same platform code as addDeviceIdentification.
                service.registerByEmail(
                    appId = setting.appId,
                    account = account,
                    password = hashMd5(password),
                    loginFrom = setting.platform.code
                ).checkIsSuccessful().requireBody().checkISuccess()
            }
        }

    override suspend fun forgotPasswordForEmail(account: String): Result<EmailForgotPassword> =
        withContext(dispatcher.io()) {
            runCatching {
                // The chain runs in order: checkIsSuccessful on the Response, then requireBody,
                // then checkISuccess on the ISuccess body. For EmailForgotPassword,
                // isResponseSuccess is true only when ResponseCode is 1.
                service.forgotPasswordForEmail(
                    appId = setting.appId,
                    account = account
                ).checkIsSuccessful().requireBody().checkISuccess()
            }
        }
}
