/*
 * Index data source: subscribe sends realtime updates for the given ids to a listener.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.indexcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.IndexCommodity
import kotlinx.coroutines.flow.Flow

/**
 * 指數計算的 Repository
 */
interface IndexCalculationTargetRepository {

    /**
     * 訂閱接口
     */
    suspend fun subscribe(
        additionalInfoListener: IndexTargetRealtimeListener,
        idList: List<String>
    )

    suspend fun unSubscribe()

    /**
     * 拿到指數對商品的權重資訊
     * 藉此獲得商品的鍵值資訊
     */
    suspend fun getTwaIndexCommodity(indexKey: String): Flow<IndexCommodity?>
}
