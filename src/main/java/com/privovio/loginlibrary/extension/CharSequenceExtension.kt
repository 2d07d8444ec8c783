/*
 * Phone-number format check for character sequences.
 */
package com.privovio.loginlibrary.extension

import android.util.Patterns
import java.util.regex.Pattern

/**
 * 初步驗證電話號碼正確性
 * @return 回傳驗證結果
 */
fun CharSequence.isPhone(pattern: Pattern = Patterns.PHONE): Boolean {
    // matches() requires the whole sequence, not a substring, to fit the pattern.
    return pattern.matcher(this).matches()
}
