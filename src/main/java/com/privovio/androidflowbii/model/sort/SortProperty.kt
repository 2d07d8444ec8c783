/*
 * Lists the sortable columns of the monitor list, each with a label resource and a selector that
 * reads a comparable value from MonitorTargetViewData. Each constant keeps its own mutable
 * sortType, so the sort direction lives on the enum singletons. getShowList passes the list and
 * the constant to that type's sortMethod.
 */
package com.privovio.androidflowbii.model.sort

import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData

/**
 * 監控清單目前排序的屬性
 * 若 sortType 為 NONE 則使用前端監控清單 [nameResId]: 排序屬性名稱的資源id
 * @property getSortProperty category Selector: 從 MonitorTargetViewData 中取出 Column 加以排序
 * @property sortType 目前排序方式
 */
enum class SortProperty(
    val nameResId: Int,
    val getSortProperty: (MonitorTargetViewData) -> Comparable<*>?,
    var sortType: SortType = SortType.DOWN
) {
    STOCK_KEY(R.string.default_name, { it.stockKey }, SortType.NONE),
    PRICE(R.string.stock_price, { it.stockPrice }),
    AMPLITUDE(R.string.amplitude, { it.amplitude }),
    REFERENCE(R.string.estimated_reference, { it.estimatedReference });

    /**
     * 改變目前此屬性的 排序方式[sortType]
     */
    fun changeSortType() {
        // Cycles through SortType in declaration order (NONE, DOWN, UP) and then wraps: from UP,
        // index 2 becomes 3 % 3 = 0, giving NONE.
        val nextSortTypeIndex = SortType.values().indexOf(sortType).inc() % SortType.values().size
        sortType = SortType.values()[nextSortTypeIndex]
    }

    fun getShowList(list: List<MonitorTargetViewData>): List<MonitorTargetViewData> =
        sortType.sortMethod(list, this)

    companion object {
        /**
         * 透過 [index] 找出下一個要排序的屬性
         */
        fun nextSortProperty(index: Int): SortProperty {
            // Wraps past the last constant: REFERENCE has index 3, and 4 % 4 = 0 yields STOCK_KEY.
            val nextIndex = index.inc() % SortProperty.values().size
            return SortProperty.values()[nextIndex]
        }
    }
}
