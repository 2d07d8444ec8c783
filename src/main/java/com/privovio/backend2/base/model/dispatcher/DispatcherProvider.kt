package com.privovio.backend2.base.model.dispatcher

/**
 * The dispatcher provider of the log data recorder under the name backend2 callers import; both
 * names stand for one interface.
 */
typealias DispatcherProvider = com.privovio.data_logdatarecorder.dispatcher.DispatcherProvider
