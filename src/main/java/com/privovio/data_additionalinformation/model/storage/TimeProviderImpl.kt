package com.privovio.data_additionalinformation.model.storage

import java.util.Calendar
import java.util.TimeZone

/**
 * 以系統時鐘取得目前 UTC 時間
 */
class TimeProviderImpl : TimeProvider {

    /**
     * A new calendar on every call, so callers may change the one they get.
     */
    override fun utcTime(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}
