/*
 * Checks the sort cycle of SortProperty through SortSharedFlow. Each SortProperty holds a mutable
 * sortType that is shared across the process, so @After resets every property to DOWN and
 * STOCK_KEY to NONE before the next test.
 */
package com.privovio.androidflowbii.model.sort

import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SortPropertyTest {

    private val rows = listOf(
        MonitorTargetViewData("2330", "a", stockPrice = 500.0, amplitude = 1.0),
        MonitorTargetViewData("1101", "b", stockPrice = 40.0, amplitude = 3.0),
        MonitorTargetViewData("2603", "c", stockPrice = 120.0, amplitude = 2.0)
    )

    @After
    fun resetSharedSortTypes() {
        SortProperty.values().forEach { it.sortType = SortType.DOWN }
        SortProperty.STOCK_KEY.sortType = SortType.NONE
    }

    @Test
    fun tappingAPropertyCyclesItsOrderAndAnotherPropertyStartsDescending() = runBlocking {
        val sortSharedFlow = SortSharedFlow()
        // getShowList sorts by the property's sortType at call time, so it reads the shared state
        // as it stands.
        val keys = { property: SortProperty -> property.getShowList(rows).map { it.stockKey } }

        // The flow first emits AMPLITUDE descending: 3, 2, 1.
        assertEquals(listOf("1101", "2603", "2330"), keys(sortSharedFlow.sortFlow.first()))

        // Tapping the property already shown moves it from DOWN to UP, which gives ascending
        // amplitude 1, 2, 3.
        sortSharedFlow.refreshSortProperty(SortProperty.AMPLITUDE)
        assertEquals(SortType.UP, sortSharedFlow.sortFlow.first().sortType)
        assertEquals(listOf("2330", "2603", "1101"), keys(sortSharedFlow.sortFlow.first()))

        sortSharedFlow.refreshSortProperty(SortProperty.AMPLITUDE)
        // The rows come back in list order, so the cycle runs DOWN, UP, then unsorted.
        assertEquals(listOf("2330", "1101", "2603"), keys(sortSharedFlow.sortFlow.first()))

        // PRICE is left at UP, yet tapping it as a new property still starts descending: 500, 120,
        // 40.
        SortProperty.PRICE.sortType = SortType.UP
        sortSharedFlow.refreshSortProperty(SortProperty.PRICE)
        assertEquals(listOf("2330", "2603", "1101"), keys(sortSharedFlow.sortFlow.first()))

        // From NONE, two changes go to DOWN and then UP, which gives ascending keys.
        SortProperty.STOCK_KEY.changeSortType()
        SortProperty.STOCK_KEY.changeSortType()
        assertEquals(listOf("1101", "2330", "2603"), keys(SortProperty.STOCK_KEY))
    }
}
