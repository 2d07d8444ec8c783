/*
 * Maps a price to its band, and each band carries the tick size that prices inside it move by;
 * callers get the band through getRange.
 */
package com.privovio.androidflowbii.model.fiveentrust

/**
 * Price ranges and the tick size (unit price) used within each range.
 */
enum class FiveEntrustRange(val unitPrice: Double) {
    BELOW_TEN(0.01),
    TEN_TO_FIFTY(0.05),
    FIFTY_TO_HUNDRED(0.1),
    ONE_TO_FIVE_HUNDREDS(0.5),
    HUNDREDS_TO_THOUSAND(1.0),
    ABOVE_THOUSAND(5.0);

    companion object {
        /**
         * Upper bounds are exclusive, so 10.0 gives TEN_TO_FIFTY with tick 0.05, and NaN fails
         * every comparison and falls to ABOVE_THOUSAND.
         */
        fun getRange(price: Double): FiveEntrustRange {
            return when {
                price < 10 -> BELOW_TEN
                price < 50 -> TEN_TO_FIFTY
                price < 100 -> FIFTY_TO_HUNDRED
                price < 500 -> ONE_TO_FIVE_HUNDREDS
                price < 1000 -> HUNDREDS_TO_THOUSAND
                else -> ABOVE_THOUSAND
            }
        }
    }
}
