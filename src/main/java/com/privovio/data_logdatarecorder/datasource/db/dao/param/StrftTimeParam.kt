/*
 * Holds the arguments of one strftime call and flattens them into a list of strings. The list can
 * then be bound as the list parameter of ApiLogDao.deleteExpiredApiLogs, which Room expands into
 * separate arguments.
 */
package com.privovio.data_logdatarecorder.datasource.db.dao.param

import androidx.annotation.VisibleForTesting

/**
 * 時間的結構
 *
 * ※可參考 [strftime](https://sqlite.org/lang_datefunc.html)
 */
class StrftTimeParam(
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val format: Format,
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val timeString: TimeString,
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal vararg val modifier: Modifier
) {
    /**
     * The order follows strftime: format, then time string, then each modifier in the order given.
     * For example, (UNIX_TIME, t, Days(7, "-")) gives ["%s", t.value, "-7 days"].
     */
    fun toSqlListString(): List<String> = mutableListOf(
        format,
        timeString,
        *modifier
    ).map { it.value }
}
