/*
 * Maps signal numbers to stock categories, each paired with a string resource for its label.
 */
package com.privovio.androidflowbii.model.singlestock

import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.model.dtno.Dtno

enum class SingleStockCategory(val signalNumber : String, val nameResId : Int) {

    BUY_AND_SELL(Dtno.BUY_AND_SELL_DAY_TRADING.dtnoNumber.toString(),R.string.note_buy_and_sell_day_trading),
    BUY_FIRST(Dtno.BUY_FIRST_DAY_TRADING.dtnoNumber.toString(),R.string.note_buy_first_day_trading),
    WARRANT("5542005",R.string.has_warrant),
    STOCK_FUTURES("3072389",R.string.has_future),
    ATTENTION(Dtno.STOCK_ATTENTION_SIGNAL.dtnoNumber.toString(),R.string.attention_stock);

    companion object {
        /**
         * Keeps the categories whose signal number appears in signals, in enum order, so
         * duplicates add nothing and an empty list gives none; for example, ["3072389", "5542005"]
         * gives [WARRANT, STOCK_FUTURES].
         */
        fun getSignalCategory(signals : List<String>) : List<SingleStockCategory> {
            return SingleStockCategory.values().filter {
                return@filter signals.contains(it.signalNumber)
            }
        }
    }
}
