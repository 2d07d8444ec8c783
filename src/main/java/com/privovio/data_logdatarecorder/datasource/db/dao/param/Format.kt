/*
 * Wraps one strftime format text as a Param value. The fixed objects carry the usual specifiers,
 * and Custom passes any other text through unchanged, such as a format that combines several
 * specifiers.
 */
package com.privovio.data_logdatarecorder.datasource.db.dao.param

/**
 * 指定結果回傳的格式
 */
sealed class Format(override val value: String) : Param {
    data class Custom(override val value: String): Format(value)
    object UNIX_TIME : Format("%s")
    object DATE : Format("%d")
    object SECOND_AND_MILLIS: Format("%f")
    object HOUR : Format("%H")
    object DAY_OF_YEAR : Format("%j")
    object JULIAN_DAY_NUMBER : Format("%J")
    object MONTH : Format("%m")
    object MINUTE : Format("%M")
    object SECOND: Format("%S")
    object WEEKDAY : Format("%w")
    object WEEK : Format("%W")
    object YEAR : Format("%Y")
    object PERCENT_SYMBOL: Format("%%")
}
