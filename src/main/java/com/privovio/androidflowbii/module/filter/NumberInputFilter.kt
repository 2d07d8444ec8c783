package com.privovio.androidflowbii.module.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects any edit whose resulting text would exceed six integer digits or two decimals, or start
 * with "." or a leading zero. For example "12.345" is blocked and "0.5" is kept.
 */
class NumberInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
        //dstart 要輸取代的位置 , dend 要輸取代的結束位置 ,
        //所以 prefix 為 0~dstart 之間的字，suffix 為 dend~dest.length 之間的字
        //而 source 會是新輸入的字
    ): CharSequence {
        val prefix = dest?.subSequence(0, dstart)
        val suffix = dest?.subSequence(dend, dest.length)
        // A null dest prints as "null", so the checks run on that literal text.
        val resultStr = "$prefix$source$suffix"//合併這三個字組成的新字串

        if (resultStr.indexOf(".") == 0) {
            //不得以 . 開頭
            return ""
        }

        if (resultStr.startsWith("0") && !resultStr.startsWith("0.") && "0" != resultStr) {
            //不得以 0 開頭，但可以是 「0.」 開頭、「0」
            return ""
        }

        val indexOfPoint = resultStr.indexOf(".")

        if ((indexOfPoint == -1 && resultStr.length > 6) || indexOfPoint > 6) {
            //沒有 . 要小於等於 6 個字，或是整數位數小於等於六位
            return ""
        }

        if (indexOfPoint >= 0 && resultStr.lastIndex - indexOfPoint > 2) {
            //小數點已超過兩位
            return ""
        }

        // Returning source accepts the edit unchanged; returning "" drops the typed characters.
        return source ?: ""
    }

    companion object
}
