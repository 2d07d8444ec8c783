/*
 * Shares the x position of the highlighted chart entry. The init block seeds the replay-one flow
 * with NaN, refreshEntryX replaces that value, and getFlow gives collectors the latest value and
 * then later changes.
 */
package com.privovio.androidflowbii.model.singlestock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class HighLightEntryXSharedFlow {

    private val scope = CoroutineScope(SupervisorJob())

    private val lazyFlow = lazy {
        MutableSharedFlow<Float>(replay = 1)
    }

    init {
        // Seeding runs in its own coroutine, so the NaN may arrive after a collector has started.
        scope.launch {
            getMutableFlow().emit(Float.NaN)
        }
    }

    private fun getMutableFlow(): MutableSharedFlow<Float> = lazyFlow.value

    @ExperimentalCoroutinesApi
    suspend fun refreshEntryX(entryX: Float) {
        getMutableFlow().emit(entryX)
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun getFlow(): Flow<Float> {
        // A repeated NaN is also dropped, because boxed Float equality treats NaN as equal to
        // itself.
        return getMutableFlow().distinctUntilChanged()
    }
}
