/*
 * Gives a Param either the fixed text "now" or any caller-supplied time string.
 */
package com.privovio.data_logdatarecorder.datasource.db.dao.param

sealed class TimeString(override val value: String) : Param {
    object NOW : TimeString("now")
    data class Custom(override val value: String) : TimeString(value)
}
