/*
 * Shared value text, so StrftTimeParam turns its format, time string and modifiers into text
 * alike.
 */
package com.privovio.data_logdatarecorder.datasource.db.dao.param

sealed interface Param {
    val value: String
}
