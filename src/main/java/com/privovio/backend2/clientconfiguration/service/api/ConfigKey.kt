/*
 * Maps config key strings to enum values; lookup is an exact, case-sensitive match and returns
 * null when nothing matches.
 */
package com.privovio.backend2.clientconfiguration.service.api

enum class ConfigKey(val stringValue: String) {
    KOL(stringValue = "kol");


    companion object {
        fun getKeyByStringValue(stringValue: String): ConfigKey? {
            return values().find { it.stringValue == stringValue }
        }
    }
}
