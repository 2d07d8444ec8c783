/*
 * Holds constants visible only within this Kotlin module.
 */
package com.privovio.domain_logdatarecorder

internal object Constant {
    /**
     * API 最大可記錄數
     */
    const val API_LOG_MAX_SIZE = 100
}
