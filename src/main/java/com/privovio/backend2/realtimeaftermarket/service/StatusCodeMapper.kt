/*
 * Returns the status code of a key and code pair as decimal text, for a comma-joined request
 * parameter.
 */
package com.privovio.backend2.realtimeaftermarket.service

internal class StatusCodeMapper private constructor(): (Pair<String, Int>) -> CharSequence {

    override fun invoke(it: Pair<String, Int>): CharSequence {
        return it.second.toString()
    }

    companion object {
        internal val instance = StatusCodeMapper()
    }
}
