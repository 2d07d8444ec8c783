/*
 * Builder block passed to LogDataRecorder.initialization, setting the recorder's app id to 108 and
 * its platform to Android.
 */
package com.privovio.androidflowbii

import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.domain_logdatarecorder.data.information.Platform

internal object LogRecorderConfigurator : (LogDataRecorder.Builder) -> Unit{
    override fun invoke(builder: LogDataRecorder.Builder) {
        builder.apply {
            appId = 108
            platform = Platform.Android
        }
    }
}
