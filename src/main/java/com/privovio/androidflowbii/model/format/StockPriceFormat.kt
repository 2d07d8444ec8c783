/*
 * Chooses the text colour, background colour and icon used to show a price, picking one of five
 * states from the close, the limit prices and the change rate.
 */
package com.privovio.androidflowbii.model.format

import com.privovio.androidflowbii.R

enum class StockPriceFormat(val textColorId: Int, val backgroundColorId: Int, val drawableId: Int) {
    UP_LIMIT(R.color.white, R.color.main_text_red, R.drawable.icon_arrow_up),
    UP(R.color.main_text_red, R.color.transparent, R.drawable.icon_arrow_up),
    NEUTRALITY(R.color.white, R.color.transparent, R.drawable.icon_dash),
    DOWN(R.color.main_text_green, R.color.transparent, R.drawable.icon_arrow_down),
    DOWN_LIMIT(R.color.white, R.color.green_02, R.drawable.icon_arrow_down);

    companion object {
        fun getStockPriceFormat(close: Double, limitUp: Double, limitDown: Double, priceChangeRate: Double): StockPriceFormat {
            return when {
                // Unusable input is checked first and shows as NEUTRALITY; Double.MIN_VALUE is the
                // smallest positive double, not the most negative one.
                close.isNaN() ||
                        close == 0.0 ||
                        close == Double.MIN_VALUE ||
                        close == Double.MAX_VALUE ||
                        limitUp.isNaN() ||
                        limitDown.isNaN() ||
                        priceChangeRate.isNaN() ->
                    NEUTRALITY

                // The limit checks run before the sign check, so a close at or beyond a limit gets
                // the limit style whatever priceChangeRate says.
                close >= limitUp -> {
                    UP_LIMIT
                }
                close <= limitDown -> {
                    DOWN_LIMIT
                }
                else -> {
                    // Between the limits only the sign counts: 0.3 gives UP, -0.3 gives DOWN and
                    // exactly 0 gives NEUTRALITY.
                    when {
                        priceChangeRate > 0 -> UP
                        priceChangeRate < 0 -> DOWN
                        else -> NEUTRALITY
                    }
                }
            }
        }
    }
}
