package com.privovio.backend2.notification2.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.notification2.service.api.getbranchfcm.BranchSettingRequestBody
import com.privovio.backend2.notification2.service.api.getclubfcm.ClubFcmSettingResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.GetNotifyAllResponseBody
import com.privovio.backend2.notification2.service.api.getmainfcm.GetMainFCMResponseBody
import com.privovio.backend2.notification2.service.api.getmonitor.GetMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getmonitorhistory.GetMonitorHistoryResponseBody
import com.privovio.backend2.notification2.service.api.getmroptionlist.GetMrOptionListResponseBody
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.PushSetting
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody

/**
 * 推播設定、到價提醒與推播紀錄 api. Every call returns a Result instead of throwing; the
 * [MemberApiParam] overloads ignore it and take the member from the setting.
 */
interface Notification2Web {
    /**
     * 新增到價提醒, same as [insertMonitor].
     */
    suspend fun addNewMonitorCondition(
        commonKey: String,
        strategyId: Int,
        monitorPrice: Double,
        apiParam: MemberApiParam
    ): Result<Unit>

    /**
     * 刪除到價提醒
     *
     * @param conditionId 提醒 id
     */
    suspend fun deleteMonitor(conditionId: Long): Result<Unit>

    /**
     * 刪除到價提醒, same as [deleteMonitor].
     */
    suspend fun deleteMonitorCondition(conditionId: Long, apiParam: MemberApiParam): Result<Unit>

    /**
     * 取得分類推播設定
     */
    suspend fun getBranchFcm(): Result<List<BranchSettingRequestBody>>

    /**
     * 取得分類推播設定, same as the overload without apiParam.
     */
    suspend fun getBranchFcm(apiParam: MemberApiParam): Result<List<BranchSettingRequestBody>>

    /**
     * 取得社團推播設定, same as the overload without apiParam.
     */
    suspend fun getClubFcm(clubId: Long, apiParam: MemberApiParam): Result<List<ClubFcmSettingResponseBody>>

    /**
     * 取得社團推播設定
     *
     * @param clubId 社團 id
     */
    suspend fun getClubFcm(clubId: Long): Result<List<ClubFcmSettingResponseBody>>

    /**
     * 取得所有推播紀錄
     *
     * @param clazz 推播自訂參數的型別, each record's custom parameter is read as it
     */
    suspend fun <T : Any> getHistoryNotifyAll(clazz: Class<T>): Result<List<GetNotifyAllResponseBody>>

    /**
     * 取得主推播設定
     */
    suspend fun getMainFcm(): Result<GetMainFCMResponseBody>

    /**
     * 取得主推播設定, same as the overload without apiParam.
     */
    suspend fun getMainFcm(apiParam: MemberApiParam): Result<GetMainFCMResponseBody>

    /**
     * 取得到價提醒紀錄, same as [getMonitorHistoryList].
     */
    suspend fun getMonitorArriveNotifyHistoryList(apiParam: MemberApiParam): Result<List<GetMonitorHistoryResponseBody>>

    /**
     * 取得到價提醒, same as [getMonitorList].
     */
    suspend fun getMonitorConditionList(apiParam: MemberApiParam): Result<List<GetMonitorResponseBody>>

    /**
     * 取得到價提醒紀錄
     */
    suspend fun getMonitorHistoryList(): Result<List<GetMonitorHistoryResponseBody>>

    /**
     * 取得到價提醒
     */
    suspend fun getMonitorList(): Result<List<GetMonitorResponseBody>>

    /**
     * 取得選擇權提醒條件, same as [getMrOptionOptionList].
     */
    suspend fun getMrOptionOptionConditionList(apiParam: MemberApiParam): Result<List<GetMrOptionListResponseBody>>

    /**
     * 取得選擇權提醒條件
     */
    suspend fun getMrOptionOptionList(): Result<List<GetMrOptionListResponseBody>>

    /**
     * 取得現貨提醒條件, same as [getMrOptionSpotGoodsList].
     */
    suspend fun getMrOptionSpotGoodsConditionList(apiParam: MemberApiParam): Result<List<GetMrOptionListResponseBody>>

    /**
     * 取得現貨提醒條件
     */
    suspend fun getMrOptionSpotGoodsList(): Result<List<GetMrOptionListResponseBody>>

    /**
     * 取得推播紀錄, same as [getHistoryNotifyAll]; appId is not used.
     */
    suspend fun <T : Any> getNotifyHistory(
        appId: Int,
        parameterClass: Class<T>
    ): Result<List<GetNotifyAllResponseBody>>

    /**
     * 新增到價提醒
     *
     * @param commonKey 商品代號
     * @param strategyId 策略 id
     * @param monitorPrice 提醒價格
     */
    suspend fun insertMonitor(
        commonKey: String,
        strategyId: Int,
        monitorPrice: Double
    ): Result<Unit>

    /**
     * 更新分類推播設定
     *
     * @param id 推播設定 id
     * @param isNeedPush 是否推播
     */
    suspend fun updateBranchFcm(id: Int, isNeedPush: Boolean): Result<Unit>

    /**
     * 更新分類推播設定, same as the overload without apiParam.
     */
    suspend fun updateBranchFcm(
        pushSettingId: Int,
        isNeedPush: Boolean,
        apiParam: MemberApiParam
    ): Result<Unit>

    /**
     * 一次更新多個分類推播設定, same as the overload without apiParam.
     */
    suspend fun updateBranchFcmMultipleSettings(
        pushSettings: List<PushSetting>,
        apiParam: MemberApiParam
    ): Result<Unit>

    /**
     * 一次更新多個分類推播設定
     */
    suspend fun updateBranchFcmMultipleSettings(settings: List<PushSetting>): Result<Unit>

    /**
     * 更新社團推播設定
     *
     * @param pushSettingType 推播設定類型
     * @param id 社團 id
     */
    suspend fun updateClubFcm(
        pushSettingType: Int,
        id: Long,
    ): Result<Unit>

    /**
     * 更新社團推播設定, same as the overload without apiParam.
     */
    suspend fun updateClubFcm(
        pushSettingType: Int,
        clubId: Long,
        apiParam: MemberApiParam
    ): Result<Unit>

    /**
     * 更新到價提醒, same as [updateMonitor].
     */
    suspend fun updateCondition(
        conditionId: Long,
        strategyId: Int,
        monitorPrice: Double,
        apiParam: MemberApiParam
    ): Result<Unit>

    /**
     * 更新主推播設定, same as the overload without apiParam.
     */
    suspend fun updateMainFcm(isNeedPush: Boolean, apiParam: MemberApiParam): Result<Unit>

    /**
     * 更新主推播設定
     *
     * @param isNeedPush 是否推播
     */
    suspend fun updateMainFcm(isNeedPush: Boolean): Result<Unit>

    /**
     * 更新到價提醒
     *
     * @param conditionId 提醒 id
     * @param strategyId 策略 id
     * @param monitorPrice 提醒價格
     */
    suspend fun updateMonitor(
        conditionId: Long,
        strategyId: Int,
        monitorPrice: Double
    ): Result<Unit>

    /**
     * 更新到價提醒是否推播, same as [updateMonitorPushNotification].
     */
    suspend fun updateMonitorIsNeedToPush(
        conditionId: Long,
        isNeedPush: Boolean,
        apiParam: MemberApiParam
    ): Result<Unit>

    /**
     * 更新到價提醒是否推播
     *
     * @param conditionId 提醒 id
     * @param isNeedPush 是否推播
     */
    suspend fun updateMonitorPushNotification(
        conditionId: Long,
        isNeedPush: Boolean
    ): Result<Unit>

    /**
     * 更新選擇權提醒條件, same as [updateMrOptionList].
     */
    suspend fun updateMrOptionConditionList(
        conditions: List<UpdateMrOptionConditionRequestBody.Condition>,
        apiParam: MemberApiParam
    ): Result<Unit>

    /**
     * 更新選擇權提醒條件
     */
    suspend fun updateMrOptionList(conditions: List<UpdateMrOptionConditionRequestBody.Condition>): Result<Unit>
}
