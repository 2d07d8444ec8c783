/*
 * A serializable filter strategy whose description and filtering both delegate to the head of its
 * FilterObject chain.
 */
package com.privovio.androidflowbii.model.filter

import android.content.Context
import com.privovio.androidflowbii.model.filter.stocktarget.StockTargetType
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import java.io.Serializable

data class Strategy(
    var filterObject: FilterObject? = null,
    var stockTargetType: StockTargetType = StockTargetType.STOCK_DAY_TRADING,
    var signalList: List<String> = listOf(),
    var title: String = "",
    val hint: String = "",
    val eventName: String = "",
    var isCustomContent: Boolean = false,
    var basicStrategyClickIndex: Int? = null,
    var specialStrategyClickIndex: Int? = null
): Serializable {
    fun description(context: Context): String {
        // With no filter object the description is an empty string.
        return filterObject?.description(context) ?: ""
    }

    fun filter(stockList: List<MonitorTargetViewData>): List<MonitorTargetViewData> {
        // With no filter object nothing passes, so the result is an empty list rather than the
        // input.
        return filterObject?.filter(stockList = stockList) ?: listOf()
    }
}
