/*
 * Tracks the active SortProperty and broadcasts each change through a shared flow that replays one
 * value, so late collectors get the latest choice. It starts on AMPLITUDE sorted DOWN, which is
 * emitted from init. The refresh methods change the property or its sortType, then emit it.
 */
package com.privovio.androidflowbii.model.sort

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SortSharedFlow {
    /**
     * 當前所使用的 [SortProperty]
     */
    private var currentSortProperty: SortProperty = SortProperty.AMPLITUDE.apply {
        sortType = SortType.DOWN
    }

    // 設定重播快取數量為 1 讓 collect 時 emit 一份初始值
    private val sharedFlowLazy = lazy { MutableSharedFlow<SortProperty>(replay = 1) }

    // 用於送出初始的排序屬性
    private val scope = CoroutineScope(SupervisorJob())

    init {
        scope.launch {
            getSharedFlow().emit(currentSortProperty)
        }
    }

    private fun getSharedFlow() = sharedFlowLazy.value

    @ExperimentalCoroutinesApi
    @FlowPreview
    val sortFlow: Flow<SortProperty>
        get() = getSharedFlow()

    /**
     * 刷新當前的 [SortProperty]
     */
    @ExperimentalCoroutinesApi
    suspend fun refreshSortProperty(sortProperty: SortProperty) {
        // Choosing the active property again only cycles its direction. A SharedFlow does not drop
        // repeated values, so re-emitting the same constant still reaches collectors.
        if (sortProperty == currentSortProperty) {
            currentSortProperty.changeSortType()
        } else {
            sortProperty.sortType = SortType.DOWN
            currentSortProperty = sortProperty
        }
        getSharedFlow().emit(currentSortProperty)
    }

    /**
     * 刷新當前的 [SortProperty] sortType不變
     */
    suspend fun refreshSortProperty() {
        // Advances by ordinal with wraparound and keeps whatever sortType the next constant last
        // stored.
        currentSortProperty =
            SortProperty.nextSortProperty(currentSortProperty.ordinal)
        getSharedFlow().emit(currentSortProperty)
    }
}
