/*
 * Handles uncaught coroutine exceptions from the recorder's scope by logging the message and
 * throwable at error level, through the Logger library, under a fixed tag.
 */
package com.privovio.data_logdatarecorder.recorder

import android.util.Log
import com.orhanobut.logger.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LogDataRecorderExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) = Logger.log(
        Log.ERROR,
        "log_data_recorder_logger",
        exception.message,
        exception
    )
}
