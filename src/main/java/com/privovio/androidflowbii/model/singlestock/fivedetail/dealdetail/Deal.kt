/*
 * Models one trade tick and builds it from two sources: the secondary constructor converts a
 * backend DetailInfo, and newInstance converts StockCalculationTargetData or yields a default tick
 * when given null. Both paths leave limitUp, limitDown, referencePrice and backgroundColor at
 * their defaults. Both derive dealState through the mapping functions of the same package. isSame
 * then decides whether two ticks count as the same trade.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail

import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget.StockCalculationTargetData
import com.privovio.backend2.realtimeaftermarket.service.api.getdealdetail.DetailInfo

data class Deal
(
        val timeMillis: Long = 0,
        val buyPrice: Double = Double.NaN,
        val sellPrice: Double = Double.NaN,
        val dealPrice: Double = Double.NaN,
        val dealAmount: Long = 0,
        val dealState: DealState = DealState.Ask,
        val limitUp: Double = Double.NaN,
        val limitDown: Double = Double.NaN,
        val referencePrice: Double = Double.NaN,
        val backgroundColor: Int = R.color.gray_26
) {
    // An absent time or quantity becomes Long.MIN_VALUE rather than the 0 default, while absent
    // prices become NaN; tickTime is multiplied by 1000, so 90 gives 90000.
    constructor(dealInfoSet: DetailInfo):
            this(
                    timeMillis = dealInfoSet.tickTime?.let { it * 1000 } ?: Long.MIN_VALUE,
                    buyPrice = dealInfoSet.buyPrice ?: Double.NaN,
                    sellPrice = dealInfoSet.sellPrice ?: Double.NaN,
                    dealPrice = dealInfoSet.tradePrice ?: Double.NaN,
                    dealAmount = dealInfoSet.tickQuantity?.toLong() ?: Long.MIN_VALUE,
                    dealState = fromDealInfoSet(dealInfoSet)
            )

    /**
     * 是否跟另外一筆交易資訊相同
     */
    fun isSame(another: Deal?): Boolean {
        // A null argument yields false. The deal price compares with ==, so a NaN deal price never
        // matches, even against itself; a NaN bid or ask price matches another NaN.
        // The time check is one-sided: any negative difference also passes.
        return another?.run {
            // Inside run, unqualified names belong to another, so the time term is this tick's
            // time minus the other tick's time.
            dealPrice == this@Deal.dealPrice &&
                    dealAmount == this@Deal.dealAmount &&
                    buyPrice.equals(this@Deal.buyPrice) &&
                    sellPrice.equals(this@Deal.sellPrice) &&
                    (this@Deal.timeMillis - timeMillis) < 1000
        } ?: false
    }

    companion object {
        /**
         * Maps close to dealPrice and dealVolume to dealAmount; a null target gives time 0, NaN
         * prices and Ask.
         */
        fun newInstance(stockCalculationTarget: StockCalculationTargetData?): Deal {
            return if (stockCalculationTarget == null)
                Deal()
            else
                Deal(
                        timeMillis = stockCalculationTarget.timeMillis,
                        sellPrice = stockCalculationTarget.sellPrice,
                        buyPrice = stockCalculationTarget.buyPrice,
                        dealPrice = stockCalculationTarget.close,
                        dealAmount = stockCalculationTarget.dealVolume,
                        dealState = fromTransactionForm(stockCalculationTarget)
                )
        }
    }
}
