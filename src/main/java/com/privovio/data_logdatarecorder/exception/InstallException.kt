/*
 * Signals that the library was used before setup, with a default message naming the required call.
 */
package com.privovio.data_logdatarecorder.exception

class InstallException(
    override val message: String = "Please call LogDataRecorder.initialization() in Application.onCreate()"
) : Exception()
