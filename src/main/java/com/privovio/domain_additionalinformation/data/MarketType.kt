/*
 * Market categories keyed by integer code; getType maps a code back to its constant and yields
 * UNKNOWN for unmatched codes, e.g. getType(1).
 */
package com.privovio.domain_additionalinformation.data

enum class MarketType(
    val type: Int
) {
    /**
     * 初始值
     */
    UNKNOWN(0),

    /**
     * 上市
     */
    TSE(2),

    /**
     * 上櫃
     */
    OTC(3),

    /**
     * 期貨
     */
    TMX(4),

    /**
     * 選擇權
     */
    OPT(5),

    /**
     * 興櫃
     */
    EMERGING(6),

    /**
     * 夜期
     */
    TMXNIGHT(7),

    /**
     * 夜間選擇權
     */
    OPTNIGHT(8),

    /**
     * 國內未編碼
     */
    UNUSESCOPE(9),

    /**
     * 權證 上市
     */
    TSEWARRANT(21),

    /**
     * 權證 上櫃
     */
    OTCWARRENT(31);

    companion object {
        /**
         * Exposes getType as a static method to Java callers.
         */
        @JvmStatic
        fun getType(value: Int): MarketType = values().firstOrNull { it.type == value } ?: UNKNOWN
    }
}
