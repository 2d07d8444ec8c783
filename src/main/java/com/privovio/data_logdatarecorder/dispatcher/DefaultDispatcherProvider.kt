/*
 * Supplies the standard coroutine dispatchers so callers can depend on DispatcherProvider and
 * substitute others.
 */
package com.privovio.data_logdatarecorder.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Implementation of [DispatcherProvider] that uses coroutines Dispatchers directly.
 */
class DefaultDispatcherProvider : DispatcherProvider {
    override fun compute(): CoroutineDispatcher = Dispatchers.Default

    override fun io(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Dispatchers.Main works only when a main-thread dispatcher module is on the classpath;
     * otherwise using it throws.
     */
    override fun main(): CoroutineDispatcher = Dispatchers.Main

    override fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined
}
