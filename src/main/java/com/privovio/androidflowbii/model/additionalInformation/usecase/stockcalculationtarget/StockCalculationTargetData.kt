/*
 * Holds one stock's snapshot, which is built up from three separate sources: commodity metadata,
 * realtime calculation ticks, and technical data. Each companion extension takes the current
 * snapshot, which may be null. If a snapshot exists, the extension copies it and overwrites only
 * the fields its source owns. If not, it creates a new snapshot keyed by the source's commKey.
 * Other fields survive each merge, so applying the three extensions one after another builds up a
 * full record.
 */
package com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationtarget

import com.privovio.androidflowbii.model.additionalInformation.type.StockCalculation
import com.privovio.androidflowbii.model.additionalInformation.type.StockCommodity
import com.privovio.androidflowbii.model.additionalInformation.type.UglyTechnical

/**
 * Only stockKey is required. Missing prices default to NaN, so any comparison with them is false
 * and they must be checked with isNaN. Missing counts default to 0 and transactionForm to
 * Int.MIN_VALUE.
 */
data class StockCalculationTargetData(val stockKey: String,
                                      val stockName: String = "",
                                      val settlementPrice: Double = Double.NaN,
                                      val limitUp: Double = Double.NaN,
                                      val limitDown: Double = Double.NaN,
                                      val lastDayVolume: Long? = 0,
                                      /** 交易序號 */
                                      val serialNumber: Long = 0,
                                      /** 漲跌價 */
                                      val priceChange: Double = Double.NaN,
                                      /** 幅度 */
                                      val priceChangeRate: Double = Double.NaN,

                                      val close: Double = Double.NaN,
                                      val high: Double = Double.NaN,
                                      val low: Double = Double.NaN,
                                      val open: Double = Double.NaN,
                                      /** 本次成交張數 */
                                      val dealVolume: Long = 0,
                                      val totalVolume: Long = 0,
                                      /** 成交總價 */
                                      val totalPrice: Long = 0,
                                      /** 委買價 */
                                      val buyPrice: Double = Double.NaN,
                                      /** 委賣價 */
                                      val sellPrice: Double = Double.NaN,
                                      /** 委買量 */
                                      val totalBidVolume: Long = 0,
                                      /** 委賣量 */
                                      val totalAskVolume: Long = 0,
                                      /** 交易形式 */
                                      val transactionForm: Int = Int.MIN_VALUE,
                                      /** 漲跌註、買賣註 */
                                      val index: Int = 0,

                                      val timeMillis : Long = 0
                                      ) {
                                          
  companion object {
    /**
     * This merge sets only the name, settlement price and limit fields. Every price and volume
     * field is left unchanged.
     */
    fun StockCommodity.toRealtimeUseCaseData(data: StockCalculationTargetData?): StockCalculationTargetData {
      // When data is non-null, its stockKey is kept and commKey is ignored, even if the two
      // differ.
      return data?.copy(stockName = this.commName,
                        settlementPrice = this.settlementPrice,
                        limitUp = this.limitUp,
                        limitDown = this.limitDown) ?: StockCalculationTargetData(
        stockKey = this.commKey,
        stockName = this.commName,
        settlementPrice = this.settlementPrice,
        limitUp = this.limitUp,
        limitDown = this.limitDown
      )
    }

    /**
     * Every nullable tick value is replaced by the field's sentinel, so a missing value overwrites
     * whatever the snapshot held. For example, a tick with close 10.5 and volume null gives close
     * 10.5 and dealVolume 0, and stockName and the limits stay as they were.
     */
    fun StockCalculation.updateRealtimeUseCaseData(data: StockCalculationTargetData?): StockCalculationTargetData {
      // The copy branch and the create branch list the same field mapping, so any change to one
      // must also be made in the other.
      return data?.copy(
        serialNumber = this.serialNumber,
        priceChange = this.change ?: Double.NaN,
        priceChangeRate = this.changeRate ?: Double.NaN,
        close = this.close ?: Double.NaN,
        high = this.high ?: Double.NaN,
        low = this.low ?: Double.NaN,
        open = this.open ?: Double.NaN,
        dealVolume = this.volume ?: 0,
        totalVolume = this.totalVolume ?: 0,
        totalPrice = this.totalTransactionAmount ?: 0,
        buyPrice = this.buyPrice ?: Double.NaN,
        sellPrice = this.sellPrice ?: Double.NaN,
        totalBidVolume = this.totalBidVolume ?: 0,
        totalAskVolume = this.totalAskVolume ?: 0,
        transactionForm = this.transactionForm ?: Int.MIN_VALUE,
        index = this.index,
        timeMillis = this.timestamp
      ) ?: StockCalculationTargetData(
        stockKey = this.commKey,
        serialNumber = this.serialNumber,
        priceChange = this.change ?: Double.NaN,
        priceChangeRate = this.changeRate ?: Double.NaN,
        close = this.close ?: Double.NaN,
        high = this.high ?: Double.NaN,
        low = this.low ?: Double.NaN,
        open = this.open ?: Double.NaN,
        dealVolume = this.volume ?: 0,
        totalVolume = this.totalVolume ?: 0,
        totalPrice = this.totalTransactionAmount ?: 0,
        buyPrice = this.buyPrice ?: Double.NaN,
        sellPrice = this.sellPrice ?: Double.NaN,
        totalBidVolume = this.totalBidVolume ?: 0,
        totalAskVolume = this.totalAskVolume ?: 0,
        transactionForm = this.transactionForm ?: Int.MIN_VALUE,
        index = this.index,
        timeMillis = this.timestamp
      )
    }

    /**
     * Only lastDayVolume comes from this source, and it is assigned without a fallback because the
     * field is nullable. In the create branch every other field keeps its default.
     */
    fun UglyTechnical.toRealtimeUseCaseData(data: StockCalculationTargetData?): StockCalculationTargetData {
      return data?.copy(
        lastDayVolume = this.lastDayVolume
      )
             ?: StockCalculationTargetData(stockKey = this.commKey,
                                           lastDayVolume = this.lastDayVolume)
    }
  }
}
