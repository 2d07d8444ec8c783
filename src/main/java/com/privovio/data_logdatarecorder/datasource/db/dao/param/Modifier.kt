/*
 * Wraps one strftime modifier text as a Param value, which StrftTimeParam places after the time
 * string. The fixed objects send keywords as written, and Custom passes any text through. The
 * amount classes build their text from the sign, then the number, then the unit.
 */
package com.privovio.data_logdatarecorder.datasource.db.dao.param

/**
 * 對時間做調整
 */
sealed class Modifier(override val value: String) : Param {
    data class Custom(override val value: String) : Modifier(value)
    object UNIXEPOCH : Modifier("unixepoch")
    object LOCAL_TIME : Modifier("localtime")
    object UTC : Modifier("utc")
    object START_OF_DAY : Modifier("start of day")
    object START_OF_MONTH : Modifier("start of month")
    object START_OF_YEAR : Modifier("start of year")
    /**
     * The sign defaults to "+", so Years(2) gives "+2 years". Pass "-" to move back in time, as in
     * Days(7, "-"), which gives "-7 days".
     */
    data class Years(val number: Int, val sign: String = "+") : Modifier("$sign$number years")
    data class Months(val number: Int, val sign: String = "+") : Modifier("$sign$number months")
    data class Days(val number: Int, val sign: String = "+") : Modifier("$sign$number days")
    data class Hours(val number: Int, val sign: String = "+") : Modifier("$sign$number hours")
    data class Minutes(val number: Int, val sign: String = "+") : Modifier("$sign$number minutes")
    data class Seconds(val number: Int, val sign: String = "+") : Modifier("$sign$number seconds")
    /**
     * No sign is used here, so WeekDay(0) gives "weekday 0".
     */
    data class WeekDay(val number: Int): Modifier("weekday $number")
}
