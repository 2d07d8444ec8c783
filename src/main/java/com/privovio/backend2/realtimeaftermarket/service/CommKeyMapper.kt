/*
 * Returns the first element, the comm key, of a key and status code pair, as a shared joinToString
 * transform.
 */
package com.privovio.backend2.realtimeaftermarket.service

internal class CommKeyMapper private constructor(): (Pair<String, Int>) -> CharSequence {

    override fun invoke(it: Pair<String, Int>): CharSequence {
        return it.first
    }

    companion object {
        internal val instance = CommKeyMapper()
    }
}
