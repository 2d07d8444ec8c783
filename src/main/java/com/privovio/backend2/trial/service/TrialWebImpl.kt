/*
 * Wraps the trial endpoints of TrialService as suspend calls that return Result values. Each
 * request reads the bearer token, app id and member GUID from the shared Setting when it is made,
 * runs on the IO dispatcher, and passes the Retrofit Response to checkResponseBody with the
 * injected Gson. An exception thrown by the request or by the check comes back as a failed Result
 * instead of propagating. The overloads that take MemberApiParam ignore it and delegate to the
 * versions that read Setting.
 */
package com.privovio.backend2.trial.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.trial.service.api.checktrialtime.CheckTrialTimeResponseBody
import com.privovio.backend2.trial.service.api.gettrialquota.GetTrialQuotaResponseBody
import com.privovio.backend2.trial.service.api.setquotause.SetQuotaUseResponseBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Passing a different DispatcherProvider changes where the network calls run, because every
 * request switches to its io() dispatcher.
 */
internal class TrialWebImpl(
    private val gson: Gson,
    private val setting: Setting,
    private val trialService: TrialService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : TrialWeb {

    /**
     * The memberApiParam argument is never read; the member identity always comes from
     * setting.identityToken instead.
     */
    override suspend fun checkTrialTime(
        memberApiParam: MemberApiParam,
        trialKey: String
    ): Result<CheckTrialTimeResponseBody> = checkTrialTime(trialKey)

    override suspend fun checkTrialTime(
        trialKey: String
    ): Result<CheckTrialTimeResponseBody> = withContext(dispatcher.io()) {
        // Exceptions from building the bearer token, reading the identity token, the Retrofit call
        // or the body check all end up as Result.failure.
        runCatching {
            val result: Response<CheckTrialTimeResponseBody> =
                trialService.checkTrialTime(
                    accessToken = setting.accessToken.createAuthorizationBearer(),
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid,
                    trialKey = trialKey
                )
            // The body check is the last expression in the block, so what it returns becomes the
            // success value and anything it throws becomes the failure.
            result.checkResponseBody(gson)
        }
    }

    override suspend fun getQuotaTime(
        memberApiParam: MemberApiParam,
        trialKey: String,
    ): Result<GetTrialQuotaResponseBody> =
        getQuotaTime(trialKey)

    override suspend fun getQuotaTime(trialKey: String): Result<GetTrialQuotaResponseBody> =
        withContext(dispatcher.io()) {
            runCatching {
                val result: Response<GetTrialQuotaResponseBody> =
                    trialService.getTrialQuota(
                        accessToken = setting.accessToken.createAuthorizationBearer(),
                        appId = setting.appId,
                        memberGuid = setting.identityToken.memberGuid,
                        trialKey = trialKey
                    )
                result.checkResponseBody(gson)
            }
        }

    /**
     * quotaUsed is sent unchanged as the quota parameter, so zero or negative values reach the
     * server as given.
     */
    override suspend fun setQuotaTimeUse(
        memberApiParam: MemberApiParam,
        trialKey: String,
        quotaUsed: Int,
    ): Result<SetQuotaUseResponseBody> =
        setQuotaTimeUse(trialKey, quotaUsed)

    override suspend fun setQuotaTimeUse(
        trialKey: String,
        quotaUsed: Int
    ): Result<SetQuotaUseResponseBody> =
        withContext(dispatcher.io()) {
            runCatching {
                val result: Response<SetQuotaUseResponseBody> =
                    trialService.setQuotaTimeUse(
                        accessToken = setting.accessToken.createAuthorizationBearer(),
                        appId = setting.appId,
                        memberGuid = setting.identityToken.memberGuid,
                        trialKey = trialKey,
                        quota = quotaUsed
                    )
                result.checkResponseBody(gson)
            }
        }

    /**
     * Unlike setQuotaTimeUse, this request carries no amount, only the trial key alongside the
     * identity values.
     */
    override suspend fun setQuotaUsageUse(
        memberApiParam: MemberApiParam,
        trialKey: String,
    ): Result<SetQuotaUseResponseBody> =
        setQuotaUsageUse(trialKey)

    /**
     * Uses the same steps as the other requests: identity values from Setting, the IO dispatcher,
     * then the body check wrapped in a Result.
     */
    override suspend fun setQuotaUsageUse(
        trialKey: String,
    ): Result<SetQuotaUseResponseBody> =
        withContext(dispatcher.io()) {
            runCatching {
                val result: Response<SetQuotaUseResponseBody> =
                    trialService.setQuotaUsageUse(
                        accessToken = setting.accessToken.createAuthorizationBearer(),
                        appId = setting.appId,
                        memberGuid = setting.identityToken.memberGuid,
                        trialKey = trialKey
                    )
                result.checkResponseBody(gson)
            }
        }
}
