package com.privovio.loginlibrary.module.usecase.cellphone.format

import java.util.regex.Pattern

/**
 * Verify if the cellphone number format is correct
 *
 * Cellphone correct format likes below
 * 1. 9 digit number start with 9
 * 2. 10 digit number start with 09
 * 3. with international code
 *
 */
class CellphoneVerifyFormatUseCase {

    companion object {
        /**
         * cellphone number pattern
         */
        private const val cellphonePattern = "[9][0-9]{8}"

    }

    private val phonePattern = Pattern.compile(cellphonePattern)

    /**
     * Use to verify if the cellphone number format is correct.
     * @param cellphone the cellphone number user input.
     *
     * @return [Pair]
     * <br> first: if format is correct true, otherwise false
     * <br> second: format cellphone number
     */
    operator fun invoke(
        cellphone: String
    ): Pair<Boolean, String> {
        // Length picks the rule, e.g. "912345678" and "0912345678" both become "+886912345678".
        return when (cellphone.length) {
            9 -> {
                val result = phonePattern
                    .matcher(cellphone)
                    .find()
                if (result) {
                    true to "+886$cellphone"
                } else {
                    false to cellphone
                }
            }
            10 -> {
                // With find() and a leading "0", the pattern can only start at index 1, so just
                // "09" plus eight digits passes.
                if (!cellphone.startsWith("0")) {
                    return false to cellphone
                }


                val result = phonePattern
                    .matcher(cellphone)
                    .find()
                if (result) {
                    true to "+886${cellphone.removePrefix("0")}"
                } else {
                    false to cellphone
                }
            }
            else -> {
                // Other lengths are returned unchanged and pass whenever nine digits starting with
                // 9 appear anywhere, since find() is unanchored.
                val result = phonePattern
                    .matcher(cellphone)
                    .find()
                return result to cellphone
            }
        }
    }
}
