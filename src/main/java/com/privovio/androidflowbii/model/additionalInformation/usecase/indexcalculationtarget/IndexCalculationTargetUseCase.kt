/*
 * Declares the suspend operations for index data: a flow of a nullable IndexCommodity looked up by
 * key string, a nullable flow mapping each IndexKey to its candlestick list, and subscribe, which
 * takes a list of IndexKey, paired with an argument-free unSubscribe.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.indexcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.CandleStickChartIndex
import com.privovio.androidflowbii.model.additionalInformation.type.IndexCommodity
import kotlinx.coroutines.flow.Flow

interface IndexCalculationTargetUseCase {
    /**
     * 取得指數的資訊
     * @param indexKey 指數代碼
     */
    suspend fun getTwaIndexCommodity(indexKey: String): Flow<IndexCommodity?>

    /**
     * 取得集中市場 K 棒圖
     */
    suspend fun getChartFlow(): Flow<Map<IndexKey, List<CandleStickChartIndex>>?>

    /**
     * 訂閱
     */
    suspend fun subscribe(
        idList: List<IndexKey>
    )

    /**
     * 取消訂閱
     */
    suspend fun unSubscribe()
}
