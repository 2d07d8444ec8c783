/*
 * Describes the in-app page a dynamic link opens. getTurnPage maps a TurnPageParam's linkType to a
 * page, building StockInfo from the commkey and the stock name found in keyMap. The two
 * single-stock pages are Parcelable and turn their tab number into a sub-page. SelectionScreen is
 * one shared object whose selectedTab is overwritten on each type 1 link.
 */
package com.privovio.androidflowbii.module.dynamiclink

import android.os.Parcelable
import com.privovio.androidflowbii.model.additionalInformation.usecase.stockcalculationall.StockCalculationAllData
import com.privovio.androidflowbii.model.singlestock.StockInfo
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartType
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import kotlinx.parcelize.Parcelize

sealed class TurnPage {

    // The single-stock pages travel in SingleStockActivity's intent.
    @Parcelize
    class SingleStockRealTime(
        val stockInfo: StockInfo,
        val tab: Int
    ) : TurnPage(), Parcelable {

        fun getSubPageByTab(): RealTimeChartType? {
            // The tab is shifted down by one, so the default tab 1 from getTurnPage asks for chart
            // type index 0.
            return RealTimeChartType.getRealTimeChartType(tab -1)
        }
    }

    @Parcelize
    class SingleStockKLine(
        val stockInfo: StockInfo,
        val tab: Int
    ) : TurnPage(), Parcelable {
        fun getSubPageByTab(): SingleStockSubPageType? {
            // Unlike the real-time page, the tab is passed unshifted, so the default tab 1 asks
            // for index 1.
            return SingleStockSubPageType.getTypeByIndex(tab)
        }
    }

    object SelectionScreen : TurnPage() {
        enum class SubPage(val tab: Int) {
            MARKET(1),
            FILTER(2),
        }
        /**
         * Because this is an object, a later link replaces the tab an earlier one set.
         */
        var selectedTab: Int = 0

        fun getSubPageByTab(): SubPage? {
            return SubPage.values().firstOrNull { subPage ->
                selectedTab == subPage.tab
            }
        }
    }

    object CustomGroup : TurnPage()

    companion object {
        fun getTurnPage(param: TurnPageParam, keyMap : Map<String, StockCalculationAllData>)
        : TurnPage? {
            return when(param.linkType) {
                1 -> {
                    // A missing tab stores 0, which matches no SubPage.
                    SelectionScreen.apply { selectedTab = param.tab ?: 0 }
                }
                2 -> {
                    // A missing commkey, or one absent from keyMap, leaves stockName null.
                    SingleStockRealTime(
                        stockInfo = StockInfo(
                            stockKey = param.commkey,
                            stockName = keyMap[param.commkey]?.stockName
                        ),
                        tab = param.tab ?: 1
                    )
                }
                3 -> {
                    SingleStockKLine(
                        stockInfo = StockInfo(
                            stockKey = param.commkey,
                            stockName = keyMap[param.commkey]?.stockName
                        ),
                        tab = param.tab ?: 1
                    )
                }
                else -> {
                    // Any linkType other than 1, 2 or 3 falls back here.
                    CustomGroup
                }
            }
        }
    }
}
