/*
 * A result from the stock calculation flow is either a string-keyed data map or a Liquidation
 * marker carrying no data.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall

sealed class StockcalCulationAllUseCaseResult {

    class StockcalCulationAllUseCaseData(val realTimeViewDataMapStockCalculationAll: Map<String,StockCalculationAllData>) :
        StockcalCulationAllUseCaseResult()

    object Liquidation : StockcalCulationAllUseCaseResult()

}
