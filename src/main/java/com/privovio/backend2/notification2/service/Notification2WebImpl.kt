/*
 * Implements Notification2Web by turning each call into one request on Notification2Service, using
 * the member GUID, app ID and access token read from Setting at the moment of the call. Every
 * method that reaches the network switches to dispatcher.io() and wraps its work in runCatching,
 * so failures come back as a failed Result rather than being thrown. Each response is then
 * finished with either checkResponseBody or handleNoContent, both given the shared Gson. Overloads
 * that take a MemberApiParam only forward to another method of this class and never read that
 * argument. The class holds only read-only references, so its methods may be called in any order.
 */
package com.privovio.backend2.notification2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.notification2.service.api.deletemonitor.DeleteMonitorRequestBody
import com.privovio.backend2.notification2.service.api.getbranchfcm.BranchSettingRequestBody
import com.privovio.backend2.notification2.service.api.getclubfcm.ClubFcmSettingResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.GetNotifyAllResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.formatCustomParameter
import com.privovio.backend2.notification2.service.api.getmainfcm.GetMainFCMResponseBody
import com.privovio.backend2.notification2.service.api.getmonitor.GetMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getmonitorhistory.GetMonitorHistoryResponseBody
import com.privovio.backend2.notification2.service.api.getmroptionlist.GetMrOptionListResponseBody
import com.privovio.backend2.notification2.service.api.insertmonitor.InsertMonitorRequestBody
import com.privovio.backend2.notification2.service.api.updateMonitor.UpdateMonitorRequestBody
import com.privovio.backend2.notification2.service.api.updatebranchfcm.UpdateBranchFcmRequestBody
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.PushSetting
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.UpdateBranchFcmListRequestBody
import com.privovio.backend2.notification2.service.api.updateclubfcm.UpdateClubFcmRequestBody
import com.privovio.backend2.notification2.service.api.updatemainfcm.UpdateMainFcmRequestBody
import com.privovio.backend2.notification2.service.api.updatemonitorpushnotification.UpdateMonitorPushNotificationRequestBody
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so callers that pass nothing get its io()
 * dispatcher; tests or other callers can inject their own provider to control which threads run
 * the requests.
 */
internal class Notification2WebImpl(
    private val gson: Gson,
    private val service: Notification2Service,
    private val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : Notification2Web {

    /**
     * Forwards to insertMonitor with the same key, strategy and price; apiParam is not passed on,
     * so member and app identity come from setting instead.
     */
    override suspend fun addNewMonitorCondition(
        commonKey: String,
        strategyId: Int,
        monitorPrice: Double,
        apiParam: MemberApiParam
    ): Result<Unit> {
        // The named arguments map one to one onto insertMonitor, so a call with strategyId 3 and
        // monitorPrice 101.5 sends those exact values.
        return insertMonitor(
            commonKey = commonKey,
            strategyId = strategyId,
            monitorPrice = monitorPrice
        )
    }

    /**
     * Sends one delete request for the given condition ID and yields Unit on success; any
     * exception from token handling, the service call or response handling becomes Result.failure.
     */
    override suspend fun deleteMonitor(conditionId: Long): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                // The header value is rebuilt from setting on every call, so a token replaced in
                // setting between calls is picked up by the next request.
                val bearer = setting.accessToken.createAuthorizationBearer()
                // The request pairs the condition ID with the current member GUID and app ID; for
                // example, conditionId 42 is sent as id 42.
                val request = DeleteMonitorRequestBody(
                    id = conditionId,
                    memberId = setting.identityToken.memberGuid,
                    appId = setting.appId
                )
                // The response goes through handleNoContent rather than checkResponseBody, and its
                // result is the Unit that this method returns.
                service.deleteMonitor(
                    bearer = bearer,
                    requestBody = request
                ).handleNoContent(gson)
            }
        }

    /**
     * apiParam is ignored; the call is the same as deleteMonitor(conditionId).
     */
    override suspend fun deleteMonitorCondition(conditionId: Long, apiParam: MemberApiParam): Result<Unit> {
        return deleteMonitor(conditionId = conditionId)
    }

    /**
     * Fetches the branch push settings for the current member and app, decoding the body as a list
     * through checkResponseBody.
     */
    override suspend fun getBranchFcm(): Result<List<BranchSettingRequestBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                service.getBranchFcm(
                    bearer = bearer,
                    memberId = memberGuid,
                    appId = appId
                ).checkResponseBody(gson)
            }
        }

    /**
     * Delegates to the parameterless overload; apiParam is never read.
     */
    override suspend fun getBranchFcm(apiParam: MemberApiParam): Result<List<BranchSettingRequestBody>> {
        return getBranchFcm()
    }

    /**
     * Delegates to getClubFcm(clubId); apiParam is never read.
     */
    override suspend fun getClubFcm(clubId: Long, apiParam: MemberApiParam): Result<List<ClubFcmSettingResponseBody>> {
        return getClubFcm(clubId)
    }

    /**
     * Same flow as getBranchFcm, but the club ID is sent along with the member GUID and app ID, so
     * the result is limited to that club.
     */
    override suspend fun getClubFcm(clubId: Long): Result<List<ClubFcmSettingResponseBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                service.getClubFcm(
                    bearer = bearer,
                    clubId = clubId,
                    memberId = memberGuid,
                    appId = appId
                ).checkResponseBody(gson)
            }
        }

    /**
     * The type parameter T describes how custom parameters inside each history entry are decoded:
     * the body is first checked with checkResponseBody and then passed with clazz to
     * formatCustomParameter.
     */
    override suspend fun <T : Any> getHistoryNotifyAll(clazz: Class<T>): Result<List<GetNotifyAllResponseBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                // Unlike most methods here, this request sends only the bearer and app ID and no
                // member GUID.
                val bearer = setting.accessToken.createAuthorizationBearer()
                val appId = setting.appId
                service.getHistoryNotifyAll(
                    bearer = bearer,
                    appId = appId
                ).checkResponseBody(gson).formatCustomParameter(
                    gson = gson,
                    clazz = clazz
                )
            }
        }

    /**
     * Fetches the member's main push setting as a single object rather than a list.
     */
    override suspend fun getMainFcm(): Result<GetMainFCMResponseBody> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                service.getMainFcm(
                    bearer = bearer,
                    memberId = memberGuid,
                    appId = appId
                ).checkResponseBody(gson)
            }
        }

    /**
     * Delegates to getMainFcm(); apiParam is never read.
     */
    override suspend fun getMainFcm(apiParam: MemberApiParam): Result<GetMainFCMResponseBody> {
        return getMainFcm()
    }

    /**
     * Delegates to getMonitorHistoryList(); apiParam is never read.
     */
    override suspend fun getMonitorArriveNotifyHistoryList(apiParam: MemberApiParam): Result<List<GetMonitorHistoryResponseBody>> {
        return getMonitorHistoryList()
    }

    /**
     * Delegates to getMonitorList(); apiParam is never read.
     */
    override suspend fun getMonitorConditionList(apiParam: MemberApiParam): Result<List<GetMonitorResponseBody>> {
        return getMonitorList()
    }

    /**
     * Fetches the monitor history for the current member and app; it differs from getMonitorList
     * only in the service endpoint and the element type of the result.
     */
    override suspend fun getMonitorHistoryList(): Result<List<GetMonitorHistoryResponseBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                val memberGuid = setting.identityToken.memberGuid
                val bearer = setting.accessToken.createAuthorizationBearer()
                val appId = setting.appId
                service.getMonitorHistoryList(
                    bearer = bearer,
                    appId = appId,
                    memberId = memberGuid
                ).checkResponseBody(gson)
            }
        }

    /**
     * Fetches the monitor conditions for the current member and app, decoded as a list by
     * checkResponseBody.
     */
    override suspend fun getMonitorList(): Result<List<GetMonitorResponseBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                val memberGuid = setting.identityToken.memberGuid
                val bearer = setting.accessToken.createAuthorizationBearer()
                val appId = setting.appId
                service.getMonitorList(
                    bearer = bearer,
                    memberId = memberGuid,
                    appId = appId
                ).checkResponseBody(gson)
            }
        }

    /**
     * Delegates to getMrOptionOptionList(); apiParam is never read.
     */
    override suspend fun getMrOptionOptionConditionList(apiParam: MemberApiParam): Result<List<GetMrOptionListResponseBody>> {
        return getMrOptionOptionList()
    }

    /**
     * This parameterless form calls the service method named getMrOptionOptionConditionList, so
     * the two layers use different names for the same request.
     */
    override suspend fun getMrOptionOptionList(): Result<List<GetMrOptionListResponseBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                service.getMrOptionOptionConditionList(
                    bearer = bearer,
                    memberId = memberGuid,
                    appId = appId
                ).checkResponseBody(gson)
            }
        }

    /**
     * Delegates to getMrOptionSpotGoodsList(); apiParam is never read.
     */
    override suspend fun getMrOptionSpotGoodsConditionList(apiParam: MemberApiParam): Result<List<GetMrOptionListResponseBody>> {
        return getMrOptionSpotGoodsList()
    }

    /**
     * Same request shape as getMrOptionOptionList, but it calls the spot goods endpoint and
     * returns the same response type.
     */
    override suspend fun getMrOptionSpotGoodsList(): Result<List<GetMrOptionListResponseBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                service.getMrOptionSpotGoodsConditionList(
                    bearer = bearer,
                    memberId = memberGuid,
                    appId = appId
                ).checkResponseBody(gson)
            }
        }

    /**
     * The appId argument is not forwarded: getHistoryNotifyAll reads setting.appId, so passing
     * another value here does not change which app's history is returned.
     */
    override suspend fun <T : Any> getNotifyHistory(
        appId: Int,
        parameterClass: Class<T>
    ): Result<List<GetNotifyAllResponseBody>> {
        return getHistoryNotifyAll(parameterClass)
    }

    /**
     * Creates a monitor condition; the price is wrapped in InsertMonitorRequestBody.Condition, so
     * monitorPrice 101.5 is sent as Condition(101.5) next to the key and strategy.
     */
    override suspend fun insertMonitor(
        commonKey: String,
        strategyId: Int,
        monitorPrice: Double
    ): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val requestBody = InsertMonitorRequestBody(
                    commonKey = commonKey,
                    strategyId = strategyId,
                    condition = InsertMonitorRequestBody.Condition(
                        monitorPrice
                    ),
                    memberId = setting.identityToken.memberGuid,
                    appId = setting.appId
                )
                // The response is finished with handleNoContent, which matches the Unit result.
                service.insertMonitor(
                    bearer = bearer,
                    requestBody = requestBody
                ).handleNoContent(gson)
            }
        }

    /**
     * The id argument is sent as pushSettingId; for example, updateBranchFcm(7, false) asks the
     * server to turn push off for setting 7.
     */
    override suspend fun updateBranchFcm(id: Int, isNeedPush: Boolean): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                val request = UpdateBranchFcmRequestBody(
                    isNeedPush = isNeedPush,
                    pushSettingId = id,
                    appId = appId,
                    memberGuid = memberGuid
                )
                // This Unit update uses checkResponseBody, not handleNoContent, so the response
                // body is processed and the declared return type makes its result Unit.
                service.updateBranchFcm(
                    bearer = bearer,
                    request = request
                ).checkResponseBody(gson)
            }
        }

    /**
     * Delegates to updateBranchFcm(pushSettingId, isNeedPush); apiParam is never read.
     */
    override suspend fun updateBranchFcm(
        pushSettingId: Int,
        isNeedPush: Boolean,
        apiParam: MemberApiParam
    ): Result<Unit> {
        return updateBranchFcm(pushSettingId, isNeedPush)
    }

    /**
     * Delegates to the list overload; apiParam is never read.
     */
    override suspend fun updateBranchFcmMultipleSettings(
        pushSettings: List<PushSetting>,
        apiParam: MemberApiParam
    ): Result<Unit> {
        return updateBranchFcmMultipleSettings(pushSettings)
    }

    /**
     * Sends every given PushSetting in one request together with the app ID and member GUID; the
     * list is passed through as given, so an empty list still produces a request.
     */
    override suspend fun updateBranchFcmMultipleSettings(settings: List<PushSetting>): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                val request = UpdateBranchFcmListRequestBody(
                    pushSettings = settings,
                    appId = appId,
                    memberId = memberGuid
                )
                // Here handleNoContent finishes the response, unlike the single-setting
                // updateBranchFcm, which uses checkResponseBody.
                service.updateBranchFcmMultipleSettings(
                    bearer = bearer,
                    request = request
                ).handleNoContent(gson)
            }
        }

    /**
     * The id argument is sent as clubId in the request body, next to pushSettingType, the app ID
     * and the member GUID.
     */
    override suspend fun updateClubFcm(
        pushSettingType: Int,
        id: Long,
    ): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                val request = UpdateClubFcmRequestBody(
                    pushSettingType = pushSettingType,
                    clubId = id,
                    appId = appId,
                    memberGuid = memberGuid
                )
                // Like updateBranchFcm and updateMainFcm, this update finishes with
                // checkResponseBody and its result is treated as Unit.
                service.updateClubFcm(
                    bearer = bearer,
                    request = request
                ).checkResponseBody(gson)
            }
        }

    /**
     * Delegates to updateClubFcm(pushSettingType, clubId); apiParam is never read.
     */
    override suspend fun updateClubFcm(
        pushSettingType: Int,
        clubId: Long,
        apiParam: MemberApiParam
    ): Result<Unit> {
        return updateClubFcm(pushSettingType, clubId)
    }

    /**
     * Delegates to updateMonitor with the same condition, strategy and price; apiParam is never
     * read.
     */
    override suspend fun updateCondition(
        conditionId: Long,
        strategyId: Int,
        monitorPrice: Double,
        apiParam: MemberApiParam
    ): Result<Unit> {
        return updateMonitor(conditionId, strategyId, monitorPrice)
    }

    /**
     * Delegates to updateMainFcm(isNeedPush); apiParam is never read.
     */
    override suspend fun updateMainFcm(isNeedPush: Boolean, apiParam: MemberApiParam): Result<Unit> {
        return updateMainFcm(isNeedPush)
    }

    /**
     * Turns the member's main push setting on or off, finishing the response with
     * checkResponseBody.
     */
    override suspend fun updateMainFcm(isNeedPush: Boolean): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val memberGuid = setting.identityToken.memberGuid
                val appId = setting.appId
                val request = UpdateMainFcmRequestBody(
                    isNeedPush = isNeedPush,
                    appId = appId,
                    memberGuid = memberGuid
                )
                service.updateMainFcm(
                    bearer = bearer,
                    request = request
                ).checkResponseBody(gson)
            }
        }

    /**
     * Mirrors insertMonitor, but the body carries the existing condition ID as id instead of a
     * common key, so it changes that condition rather than adding one.
     */
    override suspend fun updateMonitor(
        conditionId: Long,
        strategyId: Int,
        monitorPrice: Double
    ): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val requestBody = UpdateMonitorRequestBody(
                    id = conditionId,
                    strategyId = strategyId,
                    condition = UpdateMonitorRequestBody.Condition(
                        monitorPrice
                    ),
                    memberId = setting.identityToken.memberGuid,
                    appId = setting.appId
                )
                service.updateMonitor(
                    bearer = bearer,
                    requestBody = requestBody
                ).handleNoContent(gson)
            }
        }

    /**
     * Delegates to updateMonitorPushNotification; apiParam is never read.
     */
    override suspend fun updateMonitorIsNeedToPush(
        conditionId: Long,
        isNeedPush: Boolean,
        apiParam: MemberApiParam
    ): Result<Unit> {
        return updateMonitorPushNotification(conditionId, isNeedPush)
    }

    /**
     * Toggles push for one monitor condition; in this request body the member GUID goes in a field
     * named guid instead of memberId.
     */
    override suspend fun updateMonitorPushNotification(
        conditionId: Long,
        isNeedPush: Boolean
    ): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val requestBody = UpdateMonitorPushNotificationRequestBody(
                    conditionId = conditionId,
                    isNeedToPush = isNeedPush,
                    guid = setting.identityToken.memberGuid,
                    appId = setting.appId,
                )
                service.updateMonitorPushNotification(
                    bearer = bearer,
                    requestBody = requestBody
                ).handleNoContent(gson)
            }
        }

    /**
     * Delegates to updateMrOptionList(conditions); apiParam is never read.
     */
    override suspend fun updateMrOptionConditionList(
        conditions: List<UpdateMrOptionConditionRequestBody.Condition>,
        apiParam: MemberApiParam
    ): Result<Unit> {
        return updateMrOptionList(conditions)
    }

    /**
     * The request body carries only the conditions and the app ID; no member GUID is read from
     * setting here.
     */
    override suspend fun updateMrOptionList(conditions: List<UpdateMrOptionConditionRequestBody.Condition>): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                val bearer = setting.accessToken.createAuthorizationBearer()
                val requestBody = UpdateMrOptionConditionRequestBody(
                    conditions = conditions,
                    appId = setting.appId
                )

                // The whole list goes out in one request and the response is finished with
                // handleNoContent, so failures come back as Result.failure and success yields
                // Unit.
                service.updateMrOptionConditionList(
                    bearer = bearer,
                    requestBody = requestBody
                ).handleNoContent(gson)
            }
        }
}
