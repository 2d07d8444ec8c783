/*
 * Serialises the screens' subscribe and unsubscribe work through one process-wide lock, so each
 * block runs alone and in the order the calls arrived, and its result or exception reaches the
 * caller through await.
 */
package com.privovio.androidflowbii.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A Mutex is not reentrant: a block that calls inSubscriptionTurn again waits on itself forever.
 */
private val subscriptionTurns = Mutex()

/**
 * The SupervisorJob keeps one failed turn from cancelling this scope and every turn after it.
 */
private val subscriptionTurnScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/**
 * Runs [block] in its turn among the screens' subscribes and unsubscribes. The market data
 * repositories are shared, and an unsubscribe clears them for every screen. A screen subscribes in
 * onResume and unsubscribes in onPause, and the screen left behind pauses before the new one
 * resumes. Called from viewModelScope on the main thread, each call queues in that order at once
 * and waits until the calls before it have finished, so the paused screen's unsubscribe cannot
 * come after the resumed screen's subscribe. A turn runs in its own scope, so it ends even when
 * the screen that asked for it has gone.
 */
suspend fun <T> inSubscriptionTurn(block: suspend () -> T): T =
    subscriptionTurnScope.async(start = CoroutineStart.UNDISPATCHED) {
        subscriptionTurns.withLock { block() }
    }.await()
