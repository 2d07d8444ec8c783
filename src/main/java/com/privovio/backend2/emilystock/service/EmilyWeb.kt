package com.privovio.backend2.emilystock.service

import com.privovio.backend2.emilystock.service.api.getemilycommkeys.GetEmilyCommKeysResponse
import com.privovio.backend2.emilystock.service.api.getfiltercondition.GetFilterConditionResponse
import com.privovio.backend2.emilystock.service.api.getstockinfos.GetStockInfosResponse
import com.privovio.backend2.emilystock.service.api.gettargetconstitution.GetTargetConstitution
import com.privovio.backend2.emilystock.service.api.gettargetstockinfos.GetTargetStockInfos
import com.privovio.backend2.emilystock.service.api.gettrafficlightrecord.GetTrafficLightRecord

/**
 * 艾蜜莉選股 api. Every call returns a Result instead of throwing.
 */
interface EmilyWeb {
    /**
     * 取得艾蜜莉選股的商品代號
     */
    suspend fun getEmilyCommKeys(): Result<GetEmilyCommKeysResponse>

    /**
     * 取得篩選條件
     */
    suspend fun getFilterCondition(): Result<GetFilterConditionResponse>

    /**
     * 取得股票資訊
     *
     * @param includeDetail 是否包含明細
     */
    suspend fun getStockInfos(includeDetail: Boolean): Result<GetStockInfosResponse>

    /**
     * 取得標的的組成
     *
     * @param forceUpdate 是否強制更新
     * @param key 標的代號
     */
    suspend fun getTargetConstitution(forceUpdate: Boolean, key: String): Result<GetTargetConstitution>

    /**
     * 取得指定股票的資訊
     *
     * @param continueDays 是否包含連續天數
     * @param targetStocks 股票代號
     */
    suspend fun getTargetStockInfos(
        continueDays: Boolean,
        targetStocks: List<String>
    ): Result<GetTargetStockInfos>

    /**
     * 取得紅綠燈紀錄
     */
    suspend fun getTrafficLightRecord(): Result<GetTrafficLightRecord>
}
