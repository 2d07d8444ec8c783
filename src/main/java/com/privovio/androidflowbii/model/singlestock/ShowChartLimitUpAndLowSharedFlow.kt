/*
 * Keeps an on/off flag for showing limit-up and limit-down on a chart and publishes it through a
 * shared flow. The init block emits the starting false value, and each toggle flips the flag and
 * emits the new value.
 */
package com.privovio.androidflowbii.model.singlestock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ShowChartLimitUpAndLowSharedFlow {

    private var showLimitUpAndLow = false
    /**
     * A replay of one lets collectors that start late still receive the latest flag.
     */
    private val flowLazy = lazy { MutableSharedFlow<Boolean>(replay = 1) }
    private val sharedFlow : MutableSharedFlow<Boolean> get() = flowLazy.value
    private val scope = CoroutineScope(SupervisorJob())

    init {
        scope.launch {
            sharedFlow.emit(showLimitUpAndLow)
        }
    }

    @ExperimentalCoroutinesApi
    suspend fun changeShowLimitUpAndLow() {
        showLimitUpAndLow = !showLimitUpAndLow
        sharedFlow.emit(showLimitUpAndLow)
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun getFlow() : Flow<Boolean> {
        return sharedFlow
    }

}
