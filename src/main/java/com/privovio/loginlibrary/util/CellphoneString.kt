/*
 * Turns a local mobile number into international form by replacing a leading 09 or 9 with the
 * country code plus 9, adding a plus to the code when it lacks one.
 */
package com.privovio.loginlibrary.util

class CellphoneString(
    countryCode: String,
    private val cellphone: String
) {

    private val prefixedCountryCode by lazy {
        if (countryCode.startsWith("+")) countryCode else "+$countryCode"
    }

    fun value(): String {
        return when {
            // With country code 886, both 0912345678 and 912345678 become +886912345678; other
            // numbers come back unchanged.
            cellphone.startsWith("09") -> {
                cellphone.replaceFirst("09", "${prefixedCountryCode}9")
            }
            cellphone.startsWith("9") -> {
                cellphone.replaceFirst("9", "${prefixedCountryCode}9")
            }
            else -> {
                cellphone
            }
        }
    }
}
