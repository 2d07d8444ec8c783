/*
 * Exercises the strategy filters over plain MonitorTargetViewData rows, with no Android or server
 * involved. toFilterObject joins a list of FilterObject links into one chain, and the chain's
 * filter passes the rows through each link in turn. Strategy wraps such a chain, and a Strategy
 * built without one filters to an empty list. The tests pin the bounds of the preset big-volume
 * strategy, a one-sided price-rate range, and how unchecked links behave.
 */
package com.privovio.androidflowbii.model.filter

import com.privovio.androidflowbii.model.filter.strategy.BasicStrategyTypeLong
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import org.junit.Assert.assertEquals
import org.junit.Test

class StrategyFilterTest {

    /**
     * The defaults pass both big-volume conditions (a positive openPriceRate and an
     * estimatedReference of 2), so each row in the first test breaks at most one of them.
     */
    private fun stock(key: String, openPriceRate: Double = 1.0, estimatedReference: Double = 2.0) =
        MonitorTargetViewData(key, key, openPriceRate = openPriceRate, estimatedReference = estimatedReference)

    @Test
    fun theBigVolumeStrategyKeepsRedKStocksWithAnEstimatedRatioOfAtLeastOne() {
        val strategy = Strategy(filterObject = BasicStrategyTypeLong.JU_LIANG_UP.filterList.toFilterObject())
        val stocks = listOf(
            stock("red"),
            stock("flat", openPriceRate = 0.0),
            stock("green", openPriceRate = -1.0),
            stock("ratioOne", estimatedReference = 1.0),
            stock("ratioBelow", estimatedReference = 0.99)
        )

        // flat (0) and green (-1) fail the red K check; ratioOne is kept because the bound is
        // inclusive at 1.0, while ratioBelow at 0.99 is dropped.
        assertEquals(listOf("red", "ratioOne"), strategy.filter(stocks).map { it.stockKey })
        assertEquals(emptyList<MonitorTargetViewData>(), Strategy().filter(stocks))
    }

    @Test
    fun aPriceRateWithOnlyAMaximumKeepsStocksThatFellOrStayedUnchanged() {
        val rates = listOf(-2.5, 0.0, 1.0, 4.0).map { MonitorTargetViewData("$it", "$it", priceChangeRate = it) }
        // With no minimum set, the range is open below: -2.5 and 0.0 pass, 1.0 passes because the
        // maximum is inclusive, and 4.0 is dropped.
        val strategy = Strategy(filterObject = listOf(FilterObject.PriceRate(filterMaxValue = 1.0)).toFilterObject())

        assertEquals(listOf("-2.5", "0.0", "1.0"), strategy.filter(rates).map { it.stockKey })
    }

    @Test
    fun eachLinkNarrowsTheListAndUncheckedChoicesOrSignalsKeepEveryStock() {
        val prices = listOf(1.5, 2.0, 6.0, 10.0, 12.0).map { price ->
            MonitorTargetViewData(
                "$price", "$price", stockPrice = price, averagePrice = 5.0,
                last10DaysAveragePrice = price, last20DaysAveragePrice = 8.0,
                last30DaysAveragePrice = 2.0, last40DaysAveragePrice = 1.0
            )
        }
        // An inverted range (min 10, max 2) is read as 2 to 10, bounds included.
        val range = FilterObject.ClosePrice(filterMaxValue = 2.0, filterMinValue = 10.0)
        // Traced: the range keeps 2, 6 and 10; AboveAveragePrice against averagePrice 5 drops 2;
        // the unchecked GreenK keeps everything; the other checked links leave only 10.
        val chain = listOf(
            range,
            FilterObject.AboveAveragePrice().apply { isChecked = true },
            FilterObject.AverageLong().apply { isChecked = true },
            FilterObject.GreenK(),
            FilterObject.NearHigh().apply { isChecked = true }
        ).toFilterObject()!!

        assertEquals(listOf("10.0"), chain.filter(prices).map { it.stockKey })
        // After use, filterMinValue reads 2, so the inverted bounds are stored swapped in the
        // object itself, not only compared swapped.
        assertEquals(2.0, range.filterMinValue!!, 0.0)
        // Run alone on the full list, the range drops 1.5 and 12, which lie outside 2 to 10.
        assertEquals(listOf("2.0", "6.0", "10.0"), range.filter(prices).map { it.stockKey })
    }
}
