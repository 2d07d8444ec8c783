/*
 * Declares the stock data contract: setStockCommodityFlow takes a StockCommodityListener nested in
 * StockCalculationAllUseCaseImpl, subscribe and getStockCalculationFlow suspend, and unSubscribe
 * is a plain function.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall

import kotlinx.coroutines.flow.Flow

interface StockCalculationAllUseCase {
    /**
     *  設定要查詢的商品id資料
     *
     * @param listener 設定商品id的監聽器
     */
    suspend fun setStockCommodityFlow(listener: StockCalculationAllUseCaseImpl.StockCommodityListener)

    /**
     * 訂閱
     */
    suspend fun subscribe()
    /**
     * 獲得商品資料
     *
     * @return  要顯示即時訊息頁籤所需要的商品資料
     */
    suspend fun getStockCalculationFlow(): Flow<StockcalCulationAllUseCaseResult>
    /**
     * 取消訂閱
     */
    fun unSubscribe()
}
