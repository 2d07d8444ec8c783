/*
 * Orhanobut log adapter that prints messages only when their tag equals TAG, at any priority; a
 * null tag is dropped.
 */
package com.privovio.data_logdatarecorder.logger

import com.orhanobut.logger.AndroidLogAdapter

class LogDataRecorderLoggerAdapter: AndroidLogAdapter() {
    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return tag == TAG
    }
}
