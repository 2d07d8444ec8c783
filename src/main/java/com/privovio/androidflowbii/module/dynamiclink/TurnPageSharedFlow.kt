/*
 * Broadcasts turn-page requests. updateTurnPage emits on a shared flow that replays the latest
 * param to new collectors, and turnPageFlow drops consecutive equal params.
 */
package com.privovio.androidflowbii.module.dynamiclink

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

class TurnPageSharedFlow {

    private val mutableTurnPageFlow = MutableSharedFlow<TurnPageParam>(replay = 1)

    @ExperimentalCoroutinesApi
    @FlowPreview
    val turnPageFlow: Flow<TurnPageParam>
        get() = mutableTurnPageFlow.distinctUntilChanged()

    @ExperimentalCoroutinesApi
    suspend fun updateTurnPage(param: TurnPageParam) {

        withContext(Dispatchers.Default) {
            mutableTurnPageFlow.emit(param)
        }
    }
}
