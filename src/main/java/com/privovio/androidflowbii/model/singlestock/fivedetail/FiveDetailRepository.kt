/*
 * Declares a suspending request for one stock's deal detail that reports success or failure
 * through a Result.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail

import com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail.StockDealDetail

interface FiveDetailRepository {
    suspend fun requestDealDetailedInfo(
        commKey: String,
        perReturnCode: Int,
        timeCode: Int
    ): Result<StockDealDetail>
}
