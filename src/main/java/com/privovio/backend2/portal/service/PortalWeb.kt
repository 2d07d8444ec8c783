package com.privovio.backend2.portal.service

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.portal.service.api.ForecastValue
import com.privovio.backend2.portal.service.api.askallmemberlastforecastinfo.AskAllMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.askmemberforecaststatus.AskMemberForecastStatus
import com.privovio.backend2.portal.service.api.askmemberlastforecastinfo.AskMemberLastForecastInfo
import com.privovio.backend2.portal.service.api.getactivitiesbaseinfo.GetActivitiesBaseInfo
import com.privovio.backend2.portal.service.api.getactivitynowinfo.GetActivityNowInfo
import com.privovio.backend2.portal.service.api.getadditionalinfo.CmPortalAddition
import com.privovio.backend2.portal.service.api.getmemberperformance.GetMemberPerformance
import com.privovio.backend2.portal.service.api.getpersonactivityhistory.GetPersonActivityHistory
import com.privovio.backend2.portal.service.api.getranking.GetRanking
import com.privovio.backend2.portal.service.api.getsignals.CmPortalSignal
import com.privovio.backend2.portal.service.api.gettarget.CmPortalTarget
import com.privovio.backend2.portal.service.api.joinactivity.JoinActivity

/**
 * 預測活動、訊號與標的 api. Every call returns a Result instead of throwing; the
 * [MemberApiParam] overloads ignore it and take the member from the setting.
 */
interface PortalWeb {
    /**
     * 取得所有會員最後一次預測
     */
    suspend fun askAllMemberLastForecastInfo(apiParam: MemberApiParam): Result<AskAllMemberLastForecastInfo>

    /**
     * 取得所有會員最後一次預測
     */
    suspend fun askAllMemberLastForecastInfo(): Result<AskAllMemberLastForecastInfo>

    /**
     * 取得會員對商品的預測狀態
     *
     * @param commKey 商品代號
     */
    suspend fun askMemberForecastStatus(
        apiParam: MemberApiParam,
        commKey: String
    ): Result<AskMemberForecastStatus>

    /**
     * 取得會員對商品的預測狀態
     *
     * @param commKey 商品代號
     */
    suspend fun askMemberForecastStatus(commKey: String): Result<AskMemberForecastStatus>

    /**
     * 取得會員對商品最後一次預測
     *
     * @param commKey 商品代號
     */
    suspend fun askMemberLastForecastInfo(
        apiParam: MemberApiParam,
        commKey: String
    ): Result<AskMemberLastForecastInfo>

    /**
     * 取得會員對商品最後一次預測
     *
     * @param commKey 商品代號
     */
    suspend fun askMemberLastForecastInfo(commKey: String): Result<AskMemberLastForecastInfo>

    /**
     * 取得活動基本資訊
     */
    suspend fun getActivitiesBaseInfo(apiParam: MemberApiParam): Result<GetActivitiesBaseInfo>

    /**
     * 取得活動基本資訊
     */
    suspend fun getActivitiesBaseInfo(): Result<GetActivitiesBaseInfo>

    /**
     * 取得活動目前資訊
     *
     * @param commKey 商品代號
     */
    suspend fun getActivityNowInfo(
        apiParam: MemberApiParam,
        commKey: String
    ): Result<GetActivityNowInfo>

    /**
     * 取得活動目前資訊
     *
     * @param commKey 商品代號
     */
    suspend fun getActivityNowInfo(commKey: String): Result<GetActivityNowInfo>

    /**
     * 取得附加資訊
     *
     * @param settingId 設定 id
     */
    suspend fun getAdditionalInfo(
        apiParam: MemberApiParam,
        settingId: Int
    ): Result<CmPortalAddition>

    /**
     * 取得附加資訊
     *
     * @param settingId 設定 id
     */
    suspend fun getAdditionalInfo(settingId: Int): Result<CmPortalAddition>

    /**
     * 取得會員預測成績
     *
     * @param commKey 商品代號
     * @param queryGuid 要查詢的會員 guid
     */
    suspend fun getMemberPerformance(
        commKey: String,
        queryGuid: String
    ): Result<GetMemberPerformance>

    /**
     * 取得會員預測成績
     *
     * @param commKey 商品代號
     * @param queryGuid 要查詢的會員 guid
     */
    suspend fun getMemberPerformance(
        apiParam: MemberApiParam,
        commKey: String,
        queryGuid: String
    ): Result<GetMemberPerformance>

    /**
     * 取得會員活動紀錄
     *
     * @param commKey 商品代號
     * @param fetchCount 取得的筆數
     * @param skipCount 跳過的筆數
     * @param queryGuid 要查詢的會員 guid
     */
    suspend fun getPersonActivityHistory(
        apiParam: MemberApiParam,
        commKey: String,
        fetchCount: Int,
        skipCount: Int,
        queryGuid: String
    ): Result<List<GetPersonActivityHistory>>

    /**
     * 取得會員活動紀錄
     *
     * @param commKey 商品代號
     * @param fetchCount 取得的筆數
     * @param skipCount 跳過的筆數
     * @param queryGuid 要查詢的會員 guid
     */
    suspend fun getPersonActivityHistory(
        commKey: String,
        fetchCount: Int,
        skipCount: Int,
        queryGuid: String
    ): Result<List<GetPersonActivityHistory>>

    /**
     * 取得排行
     *
     * @param commKey 商品代號
     * @param fetchCount 取得的筆數
     * @param skipCount 跳過的筆數
     */
    suspend fun getRanking(
        apiParam: MemberApiParam,
        commKey: String,
        fetchCount: Int,
        skipCount: Int
    ): Result<List<GetRanking>>

    /**
     * 取得排行
     *
     * @param commKey 商品代號
     * @param fetchCount 取得的筆數
     * @param skipCount 跳過的筆數
     */
    suspend fun getRanking(
        commKey: String,
        fetchCount: Int,
        skipCount: Int
    ): Result<List<GetRanking>>

    /**
     * 取得訊號
     */
    suspend fun getSignals(): Result<CmPortalSignal>

    /**
     * 取得訊號
     */
    suspend fun getSignals(apiParam: MemberApiParam): Result<CmPortalSignal>

    /**
     * 取得標的
     */
    suspend fun getTarget(): Result<CmPortalTarget>

    /**
     * 取得標的
     */
    suspend fun getTarget(apiParam: MemberApiParam): Result<CmPortalTarget>

    /**
     * 參加活動 (預測)
     *
     * @param commKey 商品代號
     * @param forecastValue 預測的方向
     */
    suspend fun joinActivity(
        commKey: String,
        forecastValue: ForecastValue
    ): Result<JoinActivity>

    /**
     * 參加活動 (預測)
     *
     * @param commKey 商品代號
     * @param forecastValue 預測的方向
     */
    suspend fun joinActivity(
        apiParam: MemberApiParam,
        commKey: String,
        forecastValue: ForecastValue
    ): Result<JoinActivity>
}
