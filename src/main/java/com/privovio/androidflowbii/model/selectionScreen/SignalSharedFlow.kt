/*
 * Holds the latest map of keyed Signal lists in a replay-one shared flow. changeSignal pushes a
 * new map, and getFlow gives each collector the most recent map and then later ones, skipping any
 * map equal to the one just delivered.
 */
package com.privovio.androidflowbii.model.selectionScreen

import com.privovio.domain_additionalinformation.data.Signal
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class SignalSharedFlow {

    /**
     * The flow is created on first use by either method, so both methods share one instance.
     */
    private val lazyFlow = lazy {
        MutableSharedFlow<Map<String, List<Signal>>>(replay = 1)
    }

    private fun getMutableFlow(): MutableSharedFlow<Map<String, List<Signal>>> = lazyFlow.value

    @ExperimentalCoroutinesApi
    suspend fun changeSignal(data: Map<String, List<Signal>>) {
        getMutableFlow().emit(data)
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun getFlow(): Flow<Map<String, List<Signal>>> {
        return getMutableFlow().distinctUntilChanged()
    }
}
