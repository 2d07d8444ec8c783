/*
 * Holds one stock's snapshot, merged from three sources: StockCalculation supplies the quote
 * fields, UglyTechnical supplies lastDayVolume, and StockCommodity supplies the name, settlement
 * price and price limits. Each extension function copies only its own fields onto an existing
 * snapshot and keeps the rest. If no snapshot exists yet, it builds a new one keyed by commKey.
 * Updates can therefore arrive in any order. For example, if a StockCommodity update comes first,
 * open and close stay NaN until a StockCalculation update fills them, and the name and limits
 * carry over.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall

import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.additionalInformation.type.UglyTechnical

/**
 * Fields that have not been set stay at their defaults: Double.NaN for prices and the change rate,
 * 0L for counts and volumes, and 0.0 for turnover. Because every field is nullable, a source can
 * still write an explicit null.
 */
data class StockCalculationAllData(
    val stockKey: String,
    val stockName: String? = "",
    val settlementPrice: Double? = Double.NaN,
    val limitUp: Double? = Double.NaN,
    val limitDown: Double? = Double.NaN,
    val lastDayVolume: Long? = 0L,
    val serialNumber: Long? = 0L,
    val priceChangeRate: Double? = Double.NaN,
    val open: Double? = Double.NaN,
    val close: Double? = Double.NaN,
    val high: Double? = Double.NaN,
    val low: Double? = Double.NaN,
    val dealVolume: Long? = 0L,
    val timeMillis: Long? = 0L,
    val totalVolume: Long? = 0L,// 累積成交量
    val totalTransactionAmount: Long? = 0L, // 累積成交筆數
    val turnover: Double? = 0.0, // 周轉率
) {
    companion object {

        /**
         * The source's changeRate goes to priceChangeRate and its volume goes to dealVolume. On
         * copy, the existing stockKey is kept and commKey is not compared.
         */
        fun StockCalculation.upDateRealtimeUseCaseData(
            dataStockCalculationAll: StockCalculationAllData?
        ) = dataStockCalculationAll?.copy(
            serialNumber = serialNumber,
            priceChangeRate = changeRate,
            open = open,
            close = close,
            high = high,
            low = low,
            dealVolume = volume,
            timeMillis = timestamp,
            totalVolume = totalVolume,
            totalTransactionAmount = totalTransactionAmount,
            turnover = turnover
        ) ?: StockCalculationAllData(
            stockKey = commKey,
            serialNumber = serialNumber,
            priceChangeRate = changeRate,
            open = open,
            close = close,
            high = high,
            low = low,
            dealVolume = volume,
            timeMillis = timestamp,
            totalVolume = totalVolume,
            totalTransactionAmount = totalTransactionAmount,
            turnover = turnover
        )

        /**
         * Only lastDayVolume changes. On a new snapshot, every other field keeps its default.
         */
        fun UglyTechnical.toRealtimeUseCaseData(
            dataStockCalculationAll: StockCalculationAllData?
        ) = dataStockCalculationAll?.copy(
            lastDayVolume = lastDayVolume
        ) ?: StockCalculationAllData(
            stockKey = commKey,
            lastDayVolume = lastDayVolume
        )

        /**
         * commName goes to stockName, and the quote fields are left untouched.
         */
        fun StockCommodity.toRealtimeUseCaseData(
            dataStockCalculationAll: StockCalculationAllData?
        ) = dataStockCalculationAll?.copy(
            stockName = commName,
            settlementPrice = settlementPrice,
            limitUp = limitUp,
            limitDown = limitDown
        ) ?: StockCalculationAllData(
            stockKey = commKey,
            stockName = commName,
            settlementPrice = settlementPrice,
            limitUp = limitUp,
            limitDown = limitDown,
        )
    }
}
