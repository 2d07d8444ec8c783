/*
 * Lists the query kinds, each pairing a numeric id with its own builder for the parameter string
 * sent with that id. Most entries ignore both arguments and return a fixed SPMode and DTMode
 * string. Only the two K-info entries insert assignId, so their result depends on the stock being
 * queried.
 */
package com.privovio.androidflowbii.model.dtno

enum class Dtno(
    val dtnoNumber: Long
) {
    STOCK_DAY_TRADING(dtnoNumber = 5360957) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            return """SPMode=2;DTMode=0;"""
        }
    },
    /**
     * Several entries return identical parameter strings and differ only by dtnoNumber.
     */
    BUY_AND_SELL_DAY_TRADING(dtnoNumber = 22365875) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            return """SPMode=0;DTMode=0;"""
        }
    },
    BUY_FIRST_DAY_TRADING(dtnoNumber = 22365238) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            return """SPMode=0;DTMode=0;"""
        }
    },
    ALL_TARGET(dtnoNumber = 22366638) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            return """SPMode=2;DTMode=0;"""
        }
    },
    LAST_DAY_VOLUME(dtnoNumber = 22480671) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            return """SPMode=0;DTMode=0;"""
        }
    },
    STOCK_ATTENTION_SIGNAL(dtnoNumber = 13029009) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            return """SPMode=2;DTMode=0;"""
        }
    },
    DAY_K_INFO(dtnoNumber = 25896056) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            // The range is written as 750 whatever dtRange is passed. For example, assignId "X"
            // yields AssignID=X;DTMode=0;DTRange=750;DTOrder=1;MajorTable=M002;MTPeriod=0;
            return """AssignID=$assignId;DTMode=0;DTRange=750;DTOrder=1;MajorTable=M002;MTPeriod=0;"""
        }
    },
    WEEK_K_INFO(dtnoNumber = 25897070) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            // Has the same shape as the day query, but with the range fixed at 250 and table M254.
            return """AssignID=$assignId;DTMode=0;DTRange=250;DTOrder=1;MajorTable=M254;MTPeriod=0;"""
        }

    },
    TWA_TOTAL_TRANSACTION_AMOUNT(dtnoNumber = 27274065) {
        override fun getDtnoParam(assignId: String, dtRange: Int): String {
            return """SPMode=1;DTMode=0;"""
        }
    };

    /**
     * 取得查詢[dtnoNumber]的附加參數
     * @param assignId 查詢股票代碼 預設為空
     * @param dtRange 查詢的範圍 預設為0
     */
    abstract fun getDtnoParam(assignId: String = "", dtRange: Int = 0): String
}
