/*
 * Provider kinds keyed by string value; of returns the match, or null when none matches.
 */
package com.privovio.domain_additionalinformation.data

enum class ProviderType(
    val value: String
) {
    I_REALTIME_PROVIDER(value = "IRealtimeProvider");


    companion object {
        fun of(string: String): ProviderType? = values().firstOrNull { it.value == string }
    }
}
