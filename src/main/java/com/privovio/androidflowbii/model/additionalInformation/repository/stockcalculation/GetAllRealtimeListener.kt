/*
 * Suspending callbacks for the all-stocks subscription, each taking a map of
 * StockCalculationAllData keyed by String.
 */
package com.privovio.androidflowbii.model.additionalInformation.repository.stockcalculation

import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllData

interface GetAllRealtimeListener {

    /**
     * 即時取得商品資訊
     */
    suspend fun onLatest(additionalInformationList: Map<String, StockCalculationAllData>)

    /**
     * Takes the same map type as onLatest but arrives through a separate callback.
     */
    suspend fun onLatestStockCommodity(additionalInformationList: Map<String, StockCalculationAllData>)

}
