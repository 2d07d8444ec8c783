package com.privovio.data_logdatarecorder.dispatcher

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A dispatcher provider that provides convenient access to the common dispatchers used
 * by Kotlin coroutines
 */
interface DispatcherProvider {
    /**
     * Intended for CPU-bound work, kept separate from io() so tests can swap both.
     */
    fun compute(): CoroutineDispatcher
    fun io(): CoroutineDispatcher
    fun main(): CoroutineDispatcher
    fun unconfined(): CoroutineDispatcher
}
