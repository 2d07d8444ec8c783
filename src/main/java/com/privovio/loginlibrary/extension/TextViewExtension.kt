/*
 * Reformats the field's text as a phone number using Taiwan region rules, and keeps the raw text
 * if formatting throws.
 */
package com.privovio.loginlibrary.extension

import android.telephony.PhoneNumberUtils
import android.widget.EditText

/**
 * 重新格式化電話號碼.
 */
fun EditText.reformatPhone() {
    val phoneNumberString: String = text.toString()
    try {
        // If formatNumber returns null, the current text is kept.
        val reformatNumber = PhoneNumberUtils.formatNumber(phoneNumberString, "TW") ?: text.toString()
        // The text is written back only when formatting changed it; this stops a text watcher that
        // calls this from running again and again.
        if (phoneNumberString != reformatNumber){
            setText(reformatNumber)
            // Moves the cursor to the end of the new text.
            setSelection(length())
        }
    } catch (e: Exception) {
        setText(phoneNumberString)
    }
}
