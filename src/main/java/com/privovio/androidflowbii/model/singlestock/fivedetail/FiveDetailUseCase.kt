/*
 * Declares per-stock operations: subscribing to and unsubscribing from entrust updates, streaming
 * deal detail as nullable flow values, and loading more detail as a Result.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail

import com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail.DealDetailData
import kotlinx.coroutines.flow.Flow

interface FiveDetailUseCase {
    suspend fun subscribeEntrust(stockKey: String): Flow<FiveEntrusts?>

    suspend fun unsubscribeEntrust()
    suspend fun fetchShortDealDetail(stockKey: String): Flow<DealDetailData?>
    suspend fun loadMore(stockKey: String): Result<DealDetailData>
}
