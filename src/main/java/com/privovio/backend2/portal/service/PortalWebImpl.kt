/*
 * Turns each portal call into a request through service, runs it on the dispatcher's io context
 * and hands the outcome back as a Kotlin Result instead of throwing. Every request carries a
 * bearer header built from setting.accessToken and an appId from setting, and most also add the
 * member guid from setting.identityToken; these are read afresh on each call. Single-object
 * responses pass through the same chain of checkIsSuccessful, requireBody, checkIWithError with
 * the endpoint's WithError type, and toRealResponse. The two list endpoints instead keep the raw
 * JSON element and parse it either as a list or as a CMoneyError. Each overload taking a
 * MemberApiParam forwards to its sibling without that argument, and any Throwable raised while
 * building, sending or parsing is wrapped with Result.failure.
 */
package com.privovio.backend2.portal.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.portal.service.api.ForecastValue
import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfoRequestBody
import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfoWithError
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatus
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatusRequestBody
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatusWithError
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfoRequestBody
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfoWithError
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfo
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfoRequestBody
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfoWithError
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfo
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfoRequestBody
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfoWithError
import com.privovio.backend2.portal.service.api.getadditionalinfo.CmPortalAddition
import com.privovio.backend2.portal.service.api.getadditionalinfo.CmPortalAdditionWithError
import com.privovio.backend2.portal.service.api.getadditionalinfo.GetAdditionRequestBody
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformance
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformanceRequestBody
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformanceWithError
import com.privovio.backend2.portal.service.api.getpersonactivityhistory.GetPersonActivityHistory
import com.privovio.backend2.portal.service.api.getpersonactivityhistory.GetPersonActivityHistoryRequestBody
import com.privovio.backend2.portal.service.api.getranking.GetRanking
import com.privovio.backend2.portal.service.api.getranking.GetRankingRequestBody
import com.privovio.backend2.portal.service.api.getsignals.CmPortalSignal
import com.privovio.backend2.portal.service.api.getsignals.CmPortalSignalWithError
import com.privovio.backend2.portal.service.api.getsignals.GetSignalRequestBody
import com.privovio.backend2.portal.service.api.gettarget.CmPortalTarget
import com.privovio.backend2.portal.service.api.gettarget.CmPortalTargetWithError
import com.privovio.backend2.portal.service.api.gettarget.GetTargetRequestBody
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivity
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivityRequestBody
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivityWithError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * Keeps no mutable state of its own. gson is used only by the two list endpoints, service performs
 * the remote calls, setting supplies the token and ids, and dispatcher decides where the work
 * runs. A different DispatcherProvider can be passed to the constructor in place of the
 * DefaultDispatcherProvider default.
 */
class PortalWebImpl(
    private val gson: Gson,
    private val service: PortalService,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : PortalWeb {

    /**
     * The apiParam value is not read, so the request body still takes appId and memberGuid from
     * setting, exactly as in the no-argument overload.
     */
    override suspend fun askAllMemberLastForecastInfo(apiParam: MemberApiParam): Result<AskAllMemberLastForecastInfo> =
        askAllMemberLastForecastInfo()

    override suspend fun askAllMemberLastForecastInfo(): Result<AskAllMemberLastForecastInfo> =
        withContext(dispatcher.io()) {
            return@withContext try {
                // The chain runs left to right: the raw response is checked, its body required,
                // the body checked as AskAllMemberLastForecastInfoWithError, then converted by
                // toRealResponse. A throw at any step skips the remaining steps and goes straight
                // to the catch below.
                val response = service.askAllMemberLastForecastInfo(
                    createAuthorizationBearer(setting.accessToken),
                    AskAllMemberLastForecastInfoRequestBody(
                        appId = setting.appId,
                        memberGuid = setting.identityToken.memberGuid
                    )
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<AskAllMemberLastForecastInfoWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                // Catching Throwable sends failures from the service call, from every step of the
                // chain and from reading setting to the caller as a failed Result, so none of them
                // escapes this suspend function.
                Result.failure(e)
            }
        }

    /**
     * Only commKey is forwarded; apiParam is dropped.
     */
    override suspend fun askMemberForecastStatus(
        apiParam: MemberApiParam,
        commKey: String
    ): Result<AskMemberForecastStatus> = askMemberForecastStatus(commKey)

    override suspend fun askMemberForecastStatus(commKey: String): Result<AskMemberForecastStatus> =
        withContext(dispatcher.io()) {
            return@withContext try {
                // commKey comes from the caller, while appId and memberGuid come from setting. Two
                // calls with the same commKey can therefore send different bodies if the stored
                // identity changes between them.
                val response = service.askMemberForecastStatus(
                    createAuthorizationBearer(setting.accessToken),
                    AskMemberForecastStatusRequestBody(
                        appId = setting.appId,
                        commKey = commKey,
                        memberGuid = setting.identityToken.memberGuid
                    )
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<AskMemberForecastStatusWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun askMemberLastForecastInfo(
        apiParam: MemberApiParam,
        commKey: String
    ): Result<AskMemberLastForecastInfo> = askMemberLastForecastInfo(commKey)

    override suspend fun askMemberLastForecastInfo(commKey: String): Result<AskMemberLastForecastInfo> =
        withContext(dispatcher.io()) {
            return@withContext try {
                // The body has the same three fields as askMemberForecastStatus. Only the service
                // method and the WithError type checked in the chain differ.
                val response = service.askMemberLastForecastInfo(
                    createAuthorizationBearer(setting.accessToken),
                    AskMemberLastForecastInfoRequestBody(
                        appId = setting.appId,
                        commKey = commKey,
                        memberGuid = setting.identityToken.memberGuid
                    )
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<AskMemberLastForecastInfoWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getActivitiesBaseInfo(apiParam: MemberApiParam): Result<GetActivitiesBaseInfo> =
        getActivitiesBaseInfo()

    override suspend fun getActivitiesBaseInfo(): Result<GetActivitiesBaseInfo> =
        withContext(dispatcher.io()) {
            try {
                // Only appId goes into this body. No memberGuid is sent, although the bearer
                // header built from the access token is still attached.
                val response = service.getActivitiesBaseInfo(
                    createAuthorizationBearer(setting.accessToken),
                    GetActivitiesBaseInfoRequestBody(appId = setting.appId)
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<GetActivitiesBaseInfoWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getActivityNowInfo(
        apiParam: MemberApiParam,
        commKey: String
    ): Result<GetActivityNowInfo> = getActivityNowInfo(commKey)

    override suspend fun getActivityNowInfo(commKey: String): Result<GetActivityNowInfo> =
        withContext(dispatcher.io()) {
            return@withContext try {
                // The body carries appId and commKey but no memberGuid, unlike the forecast-status
                // calls that take the same commKey.
                val response = service.getActivityNowInfo(
                    createAuthorizationBearer(setting.accessToken),
                    GetActivityNowInfoRequestBody(appId = setting.appId, commKey = commKey)
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<GetActivityNowInfoWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getAdditionalInfo(
        apiParam: MemberApiParam,
        settingId: Int
    ): Result<CmPortalAddition> = getAdditionalInfo(settingId)

    override suspend fun getAdditionalInfo(settingId: Int): Result<CmPortalAddition> =
        withContext(dispatcher.io()) {
            return@withContext try {
                // Kotlin accepts the positional settingId after named arguments only because appId
                // and memberGuid sit in their own positions. settingId therefore fills the third
                // constructor parameter of GetAdditionRequestBody.
                val response = service.getAdditionalInfo(
                    createAuthorizationBearer(setting.accessToken),
                    GetAdditionRequestBody(
                        appId = setting.appId,
                        memberGuid = setting.identityToken.memberGuid,
                        settingId
                    )
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<CmPortalAdditionWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * The body uses the caller's queryGuid rather than setting.identityToken.memberGuid, so whose
     * performance is requested is decided by the caller, not by the stored identity.
     */
    override suspend fun getMemberPerformance(
        commKey: String,
        queryGuid: String
    ): Result<GetMemberPerformance> =
        withContext(dispatcher.io()) {
            try {
                val response = service.getMemberPerformance(
                    createAuthorizationBearer(setting.accessToken),
                    GetMemberPerformanceRequestBody(
                        appId = setting.appId,
                        commKey = commKey,
                        queryGuid = queryGuid
                    )
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<GetMemberPerformanceWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * commKey and queryGuid are forwarded unchanged; apiParam is not used.
     */
    override suspend fun getMemberPerformance(
        apiParam: MemberApiParam,
        commKey: String,
        queryGuid: String
    ): Result<GetMemberPerformance> = getMemberPerformance(commKey, queryGuid)

    /**
     * The apiParam argument is dropped; the four remaining values are forwarded in the same order.
     */
    override suspend fun getPersonActivityHistory(
        apiParam: MemberApiParam,
        commKey: String,
        fetchCount: Int,
        skipCount: Int,
        queryGuid: String
    ): Result<List<GetPersonActivityHistory>> =
        getPersonActivityHistory(commKey, fetchCount, skipCount, queryGuid)

    override suspend fun getPersonActivityHistory(
        commKey: String,
        fetchCount: Int,
        skipCount: Int,
        queryGuid: String
    ): Result<List<GetPersonActivityHistory>> =
        withContext(dispatcher.io()) {
            try {
                // Only checkIsSuccessful and requireBody are applied. The body is kept as a raw
                // JSON element so its shape can be tested before a target type is chosen.
                val responseJsonElement = service.getPersonActivityHistory(
                    createAuthorizationBearer(setting.accessToken),
                    GetPersonActivityHistoryRequestBody(
                        appId = setting.appId,
                        commKey = commKey,
                        fetchCount = fetchCount,
                        queryGuid = queryGuid,
                        skipCount = skipCount
                    )
                ).checkIsSuccessful()
                    .requireBody()

                // A JSON array is the result list; anything else is read as an error object
                val historyList = if (responseJsonElement.isJsonArray) {
                    // An array whose items do not fit GetPersonActivityHistory throws
                    // JsonSyntaxException. That exception is swallowed here and turned into null,
                    // which sends control to the error branch below.
                    try {
                        gson.fromJson<List<GetPersonActivityHistory>>(
                            responseJsonElement,
                            object : TypeToken<List<GetPersonActivityHistory>>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                } else {
                    null
                }

                // A body of [] parses to an empty list, which is not null and so succeeds. A body
                // of two objects in an array comes back as a two-item list.
                if (historyList != null) {
                    Result.success(historyList)
                } else {
                    // This branch is reached by a non-array body or by an array that failed to
                    // parse. Gson reading an array as the CMoneyError object throws
                    // JsonSyntaxException, which the outer catch wraps as a failure. A malformed
                    // array therefore never becomes a ServerException.
                    val errorCMoneyError = gson.fromJson<CMoneyError>(
                        responseJsonElement,
                        object : TypeToken<CMoneyError>() {}.type
                    )
                    // A missing detail falls back to code -1 and an empty message. For example, a
                    // body of {} yields a ServerException built from -1 and "", and a detail with
                    // code 5 but no message yields one built from 5 and "".
                    throw ServerException(
                        errorCMoneyError.detail?.code ?: -1,
                        errorCMoneyError.detail?.message.orEmpty()
                    )
                }
            } catch (e: Throwable) {
                // The ServerException thrown just above lands in this same handler.
                // Server-reported errors and local errors both reach the caller as a failed
                // Result.
                Result.failure(e)
            }
        }

    /**
     * apiParam is dropped; commKey and the two counts are forwarded.
     */
    override suspend fun getRanking(
        apiParam: MemberApiParam,
        commKey: String,
        fetchCount: Int,
        skipCount: Int
    ): Result<List<GetRanking>> = getRanking(commKey, fetchCount, skipCount)

    override suspend fun getRanking(
        commKey: String,
        fetchCount: Int,
        skipCount: Int
    ): Result<List<GetRanking>> =
        withContext(dispatcher.io()) {
            return@withContext try {
                // The body holds no memberGuid or queryGuid, so the ranking depends only on appId,
                // commKey and the two counts. fetchCount and skipCount are sent as given with no
                // range check, so zero or negative values reach the server unchanged.
                val responseJsonElement = service.getRanking(
                    createAuthorizationBearer(setting.accessToken),
                    GetRankingRequestBody(
                        appId = setting.appId,
                        commKey = commKey,
                        fetchCount = fetchCount,
                        skipCount = skipCount
                    )
                ).checkIsSuccessful()
                    .requireBody()

                // A JSON array is the result list; anything else is read as an error object
                val rankingList = if (responseJsonElement.isJsonArray) {
                    // A JsonSyntaxException from a mismatched array is turned into null here, as
                    // in getPersonActivityHistory, so the error-object parse below decides the
                    // outcome.
                    try {
                        gson.fromJson<List<GetRanking>>(
                            responseJsonElement,
                            object : TypeToken<List<GetRanking>>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                } else {
                    null
                }

                // An empty array yields an empty but non-null list, so it is reported as success
                // rather than as an error.
                if (rankingList != null) {
                    Result.success(rankingList)
                } else {
                    val errorCMoneyError = gson.fromJson<CMoneyError>(
                        responseJsonElement,
                        object : TypeToken<CMoneyError>() {}.type
                    )
                    // Falls back to -1 and an empty message when detail or its fields are absent.
                    // The exception is then caught by the handler below and becomes
                    // Result.failure.
                    throw ServerException(
                        errorCMoneyError.detail?.code ?: -1,
                        errorCMoneyError.detail?.message.orEmpty()
                    )
                }
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getSignals(): Result<CmPortalSignal> =
        withContext(dispatcher.io()) {
            return@withContext try {
                // The body pairs appId with the stored memberGuid. The response is checked as
                // CmPortalSignalWithError before conversion.
                val response = service.getSignals(
                    createAuthorizationBearer(setting.accessToken),
                    GetSignalRequestBody(
                        appId = setting.appId,
                        memberGuid = setting.identityToken.memberGuid
                    )
                ).checkIsSuccessful()
                    .requireBody()
                    .checkIWithError<CmPortalSignalWithError>()
                    .toRealResponse()
                Result.success(response)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Forwards to getSignals(); apiParam is not read.
     */
    override suspend fun getSignals(apiParam: MemberApiParam): Result<CmPortalSignal> =
        getSignals()

    override suspend fun getTarget(): Result<CmPortalTarget> = withContext(dispatcher.io()) {
        try {
            // This follows the same pattern as getSignals with the same two body fields. Only the
            // service method and CmPortalTargetWithError differ.
            val response = service.getTarget(
                createAuthorizationBearer(setting.accessToken),
                GetTargetRequestBody(
                    appId = setting.appId,
                    memberGuid = setting.identityToken.memberGuid
                )
            ).checkIsSuccessful()
                .requireBody()
                .checkIWithError<CmPortalTargetWithError>()
                .toRealResponse()
            Result.success(response)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Forwards to getTarget(); apiParam is not read.
     */
    override suspend fun getTarget(apiParam: MemberApiParam): Result<CmPortalTarget> = getTarget()

    override suspend fun joinActivity(
        commKey: String,
        forecastValue: ForecastValue
    ): Result<JoinActivity> = withContext(dispatcher.io()) {
        return@withContext try {
            // This is the only request that carries a forecastValue; it goes into the body
            // together with commKey, appId and the stored memberGuid. Any rejection reported
            // through JoinActivityWithError surfaces as a failed Result, like every other error
            // here.
            val response = service.joinActivity(
                createAuthorizationBearer(setting.accessToken),
                JoinActivityRequestBody(
                    appId = setting.appId,
                    commKey = commKey,
                    forecastValue = forecastValue,
                    memberGuid = setting.identityToken.memberGuid
                )
            ).checkIsSuccessful()
                .requireBody()
                .checkIWithError<JoinActivityWithError>()
                .toRealResponse()
            Result.success(response)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * apiParam is dropped; commKey and forecastValue are forwarded unchanged.
     */
    override suspend fun joinActivity(
        apiParam: MemberApiParam,
        commKey: String,
        forecastValue: ForecastValue
    ): Result<JoinActivity> = joinActivity(commKey, forecastValue)
}
