package com.privovio.domain_additionalinformation.data

enum class FlowGroup(
    val type: Int
) {
    /**
     * 初始值
     */
    UNKNOWN(-1),

    /**
     * 開盤前(預開)
     */
    ONE(1),

    /**
     * 開期貨,開股票 - 開盤交易日
     */
    TWO(2),

    /**
     * 收盤,期貨結算 - 收盤過後
     */
    THREE(3),

    /**
     * 開期貨，股票休盤日
     */
    FOUR(4),

    /**
     * 國定假日 (期貨 平日休市)
     */
    FIVE(5),

    /**
     * 世界盃,奧運假期(平日休市)
     */
    SIX(6),

    /**
     * 天災時間停開
     */
    SEVEN(7),

    /**
     * 鉅額開盤前,鉅額收盤前,鉅額收盤 - 開鉅額時段
     */
    EIGHT(8),

    /**
     * 零股收盤 - 開零股交易日
     */
    NINE(9),

    /**
     * 停開,零股休市
     */
    TEN(10),

    /**
     * 開期貨(開股票休市)(因為開的是期貨所以不能丟0，因為是在停開的區間)
     */
    ELEVEN(11),

    /**
     * 盤中，開期權
     */
    TWELVE(12),

    /**
     * 盤後， 停開
     */
    THIRTEEN(13);

    companion object {
        /**
         * Any unlisted value, including 0, maps to UNKNOWN (-1) instead of throwing.
         */
        @JvmStatic
        fun getGroup(value: Int): FlowGroup = values().firstOrNull { it.type == value }
            ?: UNKNOWN
    }
}
