/*
 * Carries an integer code with the message; as a data class, instances compare by both.
 */
package com.privovio.data_logdatarecorder.exception

data class UploadApiReportException(
    val code: Int,
    override val message: String
) : Exception()
