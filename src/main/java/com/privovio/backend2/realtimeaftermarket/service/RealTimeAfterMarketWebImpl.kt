/*
 * Implements RealTimeAfterMarketWeb by forwarding each call to RealTimeAfterMarketService on the
 * dispatcher's io() context. Most calls add a bearer header built from setting.accessToken plus
 * setting.appId and the member guid; the two search calls send only the header. Every call runs
 * inside runCatching, so a throw from the request or any response check becomes Result.failure
 * instead of escaping. Each response is passed through checkIsSuccessful and requireBody, and some
 * endpoints add checkISuccess or checkIWithError().toRealResponse(). Overloads that take an
 * ApiParam or MemberApiParam never read it and delegate to the overload that uses setting.
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.extension.checkISuccess
import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.base.model.request.ApiParam
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.realtimeaftermarket.service.api.getInternationalTicks.InternationalNewTicks
import com.privovio.backend2.realtimeaftermarket.service.api.getafterhourstime.AfterHoursTime
import com.privovio.backend2.realtimeaftermarket.service.api.getcommlist.GetCommListResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail.StockDealDetail
import com.privovio.backend2.realtimeaftermarket.service.api.getforeignexchangeticks.GetForeignExchangeTickResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getisintradeday.GetIsInTradeDayResponseBody
import com.privovio.backend2.realtimeaftermarket.service.api.getmarketnewtick.MarketNewTick
import com.privovio.backend2.realtimeaftermarket.service.api.getnewtickinfo.NewTickInfo
import com.privovio.backend2.realtimeaftermarket.service.api.getsinglenewtick.SingleStockNewTick
import com.privovio.backend2.realtimeaftermarket.service.api.searchstock.ResultEntry
import com.privovio.backend2.realtimeaftermarket.service.api.searchustock.UsResultEntry
import kotlinx.coroutines.withContext

/**
 * setting is read again on every request, so each call uses the token, appId and guid that Setting
 * holds at that moment. The dispatcher defaults to DefaultDispatcherProvider, and another provider
 * can be passed in to choose what io() returns.
 */
internal class RealTimeAfterMarketWebImpl(
    internal val service: RealTimeAfterMarketService,
    internal val setting: Setting,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider()
) : RealTimeAfterMarketWeb {

    /**
     * 串接每個值，使用逗號分隔
     */
    private fun List<String>.joinWithComma(): String {
        // Elements are joined in list order with no escaping; for example ["2330","2317"] becomes
        // "2330,2317", and an empty list becomes an empty string.
        return this.joinToString(",")
    }

    /**
     * apiParam is ignored here. commKey is passed on as key and statusCode as spid.
     */
    override suspend fun getSingleStockLongNewTick(apiParam: MemberApiParam, commKey: String, statusCode: String): Result<SingleStockNewTick> {
        return getSingleStockLongNewTick(commKey, statusCode)
    }

    override suspend fun getSingleStockLongNewTick(key: String, spid: String): Result<SingleStockNewTick> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // The checks run left to right, and each runs only if the one before it returned
            // normally. This tick endpoint ends with checkISuccess, while getAfterHoursTime,
            // getDtno and getIsInTradeDay end with checkIWithError().toRealResponse().
            service.getSingleStockNewTick(
                accessToken = createAuthorizationBearer(setting.accessToken),
                commKey = key,
                statusCode = spid,
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody().checkISuccess()
        }
    }

    override suspend fun getAfterHoursTime(): Result<AfterHoursTime> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            service.getAfterHoursTime(
                accessToken = createAuthorizationBearer(setting.accessToken),
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
        }
    }

    /**
     * Unlike the tick calls, this response gets no check after requireBody, so the body comes back
     * as the service returned it.
     */
    override suspend fun getCommList(commKeys: List<String>): Result<GetCommListResponseBody> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            service.getCommList(
                accessToken = createAuthorizationBearer(setting.accessToken),
                commKeysJoinedByComma = commKeys.joinWithComma(),
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody()
        }
    }

    override suspend fun getDtno(
        apiParam: ApiParam,
        dtno: Long,
        paramStr: String,
        assignSpid: String,
        keyMap: String,
        filterNo: Long
    ): Result<DtnoData> {
        // apiParam is dropped and the other five arguments are forwarded unchanged.
        return getDtno(dtno, paramStr, assignSpid, keyMap, filterNo)
    }

    override suspend fun getDtno(
        dtno: Long,
        paramStr: String,
        assignSpid: String,
        keyMap: String,
        filterNo: Long
    ): Result<DtnoData> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // The arguments are renamed on the way through: paramStr goes as param, keyMap as key,
            // and filterNo as the service's HTTPS argument.
            service.getDtno(
                accessToken = createAuthorizationBearer(setting.accessToken),
                dtno = dtno,
                param = paramStr,
                assignSpid = assignSpid,
                key = keyMap,
                HTTPS = filterNo,
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
        }
    }

    override suspend fun getForeignExchangeTicks(commKeyWithStatusCodes: List<Pair<String, Int>>): Result<GetForeignExchangeTickResponseBody> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            service.getForeignExchangeTicks(
                accessToken = createAuthorizationBearer(setting.accessToken),
                commKeys = commKeyWithStatusCodes.map { it.first }.joinWithComma(),
                statusCodes = commKeyWithStatusCodes.map { it.second.toString() }.joinWithComma(),
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody()
        }
    }

    override suspend fun getInternationalNewTick(apiParam: MemberApiParam, commKey: String, statusCode: String): Result<InternationalNewTicks> {
        // apiParam is ignored; commKey and statusCode are forwarded as key and spid.
        return getInternationalNewTick(commKey, statusCode)
    }

    override suspend fun getInternationalNewTick(key: String, spid: String): Result<InternationalNewTicks> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            service.getInternationalNewTick(
                accessToken = createAuthorizationBearer(setting.accessToken),
                commKey = key,
                statusCode = spid,
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody().checkISuccess()
        }
    }

    override suspend fun getIsInTradeDay(): Result<GetIsInTradeDayResponseBody> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // The named arguments here list memberGuid before appId, which is the reverse of the
            // other calls; naming keeps the mapping correct regardless of order.
            service.getIsInTradeDay(
                accessToken = createAuthorizationBearer(setting.accessToken),
                memberGuid = setting.identityToken.memberGuid,
                appId = setting.appId
            ).checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
        }
    }

    override suspend fun getIsInTradeDay(apiParam: MemberApiParam): Result<GetIsInTradeDayResponseBody> {
        // apiParam is ignored, so this returns exactly what the no-argument overload returns.
        return getIsInTradeDay()
    }

    override suspend fun getMarketNewTick(apiParam: MemberApiParam, commKey: String, statusCode: String): Result<MarketNewTick> {
        // apiParam is ignored; commKey and statusCode are forwarded as key and spid.
        return getMarketNewTick(commKey, statusCode)
    }

    override suspend fun getMarketNewTick(key: String, spid: String): Result<MarketNewTick> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            service.getMarketNewTick(
                accessToken = createAuthorizationBearer(setting.accessToken),
                commKey = key,
                statusCode = spid,
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid
            ).checkIsSuccessful().requireBody().checkISuccess()
        }
    }

    override suspend fun getNewTickInfo(apiParam: MemberApiParam, commKeys: List<String>, statusCodes: List<Int>, isSimplified: Boolean): Result<NewTickInfo> {
        // apiParam is ignored; statusCodes are forwarded as spids.
        return getNewTickInfo(commKeys, statusCodes, isSimplified)
    }

    override suspend fun getNewTickInfo(commKeys: List<String>, spids: List<Int>, isSimplified: Boolean): Result<NewTickInfo> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // commKeys and spids are joined separately and their lengths are not compared here.
            // For example spids [1,2] becomes "1,2". isSimplified is passed through unchanged.
            service.getNewTickInfo(
                accessToken = createAuthorizationBearer(setting.accessToken),
                commKeysJoinedByComma = commKeys.joinWithComma(),
                spidsJoinedByComma = spids.map { it.toString() }.joinWithComma(),
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid,
                isSimplified = isSimplified
            ).checkIsSuccessful().requireBody().checkISuccess()
        }
    }

    /**
     * 取得上市櫃最新的交易明細
     * @param commKey 商品代號
     * @param perReturnCode 回傳當下多少筆
     */
    override suspend fun getStockDealDetail(apiParam: MemberApiParam, commKey: String, perReturnCode: Int, timeCode: Int): Result<StockDealDetail> {
        // apiParam is ignored; the three remaining values are forwarded in the same order.
        return getStockDealDetail(commKey, perReturnCode, timeCode)
    }

    override suspend fun getStockDealDetail(commKey: String, perReturnCode: Int, timeCode: Int): Result<StockDealDetail> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // The names cross over here: timeCode is sent as returnCode and perReturnCode as
            // isCompare. This endpoint calls toRealResponse() directly after requireBody, with no
            // checkIWithError step.
            service.getStockDealDetail(
                accessToken = createAuthorizationBearer(setting.accessToken),
                key = commKey,
                appId = setting.appId,
                memberGuid = setting.identityToken.memberGuid,
                returnCode = timeCode,
                isCompare = perReturnCode
            ).checkIsSuccessful().requireBody().toRealResponse()
        }
    }

    override suspend fun searchStock(key: String): Result<List<ResultEntry>> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // Unlike the other calls, this one sends no appId or memberGuid. The search text goes
            // as remainingKey, and the body list is returned as is.
            service.searchStock(
                accessToken = createAuthorizationBearer(setting.accessToken),
                remainingKey = key
            ).checkIsSuccessful().requireBody()
        }
    }

    override suspend fun searchUsStock(key: String): Result<List<UsResultEntry>> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            // The US search follows the same shape as searchStock: token plus remainingKey only,
            // and the body list is returned without further checks.
            service.searchUsStock(
                accessToken = createAuthorizationBearer(setting.accessToken),
                remainingKey = key
            ).checkIsSuccessful().requireBody()
        }
    }

}
