package com.privovio.backend2.base.model.dispatcher

/**
 * The log data recorder's default provider (coroutines Dispatchers) under the name backend2
 * callers import.
 */
typealias DefaultDispatcherProvider = com.privovio.data_logdatarecorder.dispatcher.DefaultDispatcherProvider
