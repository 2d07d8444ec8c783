/*
 * Maps four stock target kinds to their display string resources and turns a stored index back
 * into a kind.
 */
package com.privovio.androidflowbii.model.filter.stocktarget

import androidx.annotation.StringRes
import com.privovio.androidflowbii.R

enum class StockTargetType(
    @StringRes val stringId: Int
) {
    STOCK_DAY_TRADING(//當日沖銷
        R.string.stock_day_trading
    ),
    BUY_AND_SELL_DAY_TRADING(//買賣當日沖銷
        R.string.buy_and_sell_day_trading
    ),
    BUY_FIRST_DAY_TRADING(//先買後賣當日沖銷
        R.string.buy_first_day_trading
    ),
    ALL_TARGET_TYPE(//全部個股
        R.string.all_target
    );

    companion object {
        /**
         * Null or unmatched indexes fall back to ALL_TARGET_TYPE, so 1 gives
         * BUY_AND_SELL_DAY_TRADING while 9 or null gives ALL_TARGET_TYPE.
         */
        fun getTypeByIndex(index: Int?) = values().firstOrNull {
            it.ordinal == index
        } ?: ALL_TARGET_TYPE
    }
}
