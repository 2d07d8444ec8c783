/*
 * Logs login events: logEvent copies the event's parameter map into key-value pairs and passes
 * them with the name to recordEvent, then notifies the one registered listener.
 */
package com.privovio.loginlibrary.module.log

import kotlin.collections.ArrayList

object LoggerAdapter {

    private var listener: LoginEventListener? = null

    fun logEvent(event: LoginEvent) {
        val eventParameters = event.getParameters()
        val parameters = ArrayList<Pair<String, String>>(eventParameters.size)
        eventParameters.forEach {
            parameters.add(Pair(it.key, it.value))
        }

        recordEvent(event.name, parameters)

        listener?.onLogEvent(event)
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun registerListener(listener: LoginEventListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    private fun recordEvent(
        name: String,
        parameters: List<Pair<String, String>>
    ) {
    }

}
