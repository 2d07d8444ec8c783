package com.privovio.androidflowbii.model.sort

import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData

/**
 * 監控清單目前排序的方式
 *
 * @property drawableResId drawable icon
 * @property sortMethod category Sort: 對於 MonitorTargetViewData 中的 Column 加以排序
 */
enum class SortType(
    val drawableResId: Int,
    val sortMethod: (List<MonitorTargetViewData>, SortProperty) -> List<MonitorTargetViewData>
) {
    /**
     * Returns the input list unchanged, in its original order.
     */
    NONE(R.drawable.icon_sort_default, { monitorTargetViewData, _ ->
        monitorTargetViewData
    }),

    // 降冪排序
    DOWN(R.drawable.icon_sort_down, { monitorTargetViewData, sortProperty ->
        monitorTargetViewData.sortedWith(compareByDescending(sortProperty.getSortProperty))
    }),

    // 升冪排序，空值放在最後
    UP(R.drawable.icon_sort_up, { monitorTargetViewData, sortProperty ->
        monitorTargetViewData.sortedWith(compareByNull(sortProperty.getSortProperty))
    })
}

/**
 * Compare null, param [selector] return null will always at last
 * */
@Suppress("SpellCheckingInspection")
inline fun <T> compareByNull(crossinline selector: (T) -> Comparable<*>?): Comparator<T> {
    return Comparator { a, b ->
        when {
            // Nulls sort after all values regardless of direction. The selector runs again on
            // every comparison.
            selector(a) == null -> if (selector(b) == null) 0 else 1
            selector(b) == null -> -1
            else -> compareValues(selector(a), selector(b))
        }
    }
}
