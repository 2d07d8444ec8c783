package com.privovio.data_additionalinformation.model.storage

import java.util.Calendar

/**
 * 時間提供者, 快取過期時間皆以此為準
 */
interface TimeProvider {

    /**
     * 取得目前時間 (UTC)
     */
    fun utcTime(): Calendar
}
