/*
 * Fetches deal detail by moving onto an injected dispatcher (IO by default) and passing all three
 * arguments unchanged to the realtime after-market web client, whose Result it returns as is.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail.StockDealDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FiveDetailRepositoryImpl(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : FiveDetailRepository {
    override suspend fun requestDealDetailedInfo(
        commKey: String,
        perReturnCode: Int,
        timeCode: Int
    ): Result<StockDealDetail> {
        // withContext suspends the caller until the web call finishes, then resumes it on the
        // caller's own dispatcher with that Result.
        return withContext(ioDispatcher) {
            // commKey: 股票代碼
            realTimeAfterMarketWeb.getStockDealDetail(
                commKey,
                perReturnCode,
                timeCode
            )
        }
    }
}
