/*
 * Whole-string format checks for email, phone number and web URL.
 */
package com.privovio.tools_android.extension

fun String.isEmail(): Boolean {
    return android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isPhoneNumber(): Boolean {
    // Optional leading plus, then 9 to 13 digits; any separator fails.
    val regex = Regex("^[+]?[0-9]{9,13}$")
    return regex.matches(this)
}

fun String.isWebUrl() : Boolean{
    return android.util.Patterns.WEB_URL.matcher(this).matches();
}
