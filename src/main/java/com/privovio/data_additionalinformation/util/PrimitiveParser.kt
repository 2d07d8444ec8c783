/*
 * Wraps Kotlin's OrNull string conversions in one object, so text that is not a valid number
 * yields null instead of an exception.
 */
package com.privovio.data_additionalinformation.util

internal object PrimitiveParser {
    fun parseShortOrNull(data: String) : Short? {
        return data.toShortOrNull()
    }

    /**
     * For example, "300" gives null, since Byte holds only -128 to 127.
     */
    fun parseByteOrNull(data: String) : Byte? {
        return data.toByteOrNull()
    }

    fun parseDoubleOrNull(data: String) : Double? {
        return data.toDoubleOrNull()
    }

    fun parseFloatOrNull(data: String) : Float? {
        return data.toFloatOrNull()
    }

    fun parseIntOrNull(data: String): Int? {
        return data.toIntOrNull()
    }

    fun parseLongOrNull(data: String) : Long? {
        return data.toLongOrNull()
    }
}
