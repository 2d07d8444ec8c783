/*
 * Defines the only tag that the library's log adapter lets through.
 */
package com.privovio.data_logdatarecorder.logger

const val TAG = "log_data_recorder_logger"
