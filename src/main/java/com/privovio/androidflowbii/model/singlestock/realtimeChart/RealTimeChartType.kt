/*
 * Defines the two real-time chart types, each paired with a display string resource and an event
 * name.
 */
package com.privovio.androidflowbii.model.singlestock.realtimeChart

import androidx.annotation.StringRes
import com.privovio.androidflowbii.R

enum class RealTimeChartType(@StringRes val nameResId: Int, var eventName: String) {
    // 走秒圖
    RUN_CHART(R.string.run_chart, "Scan_Riverline"),

    // 1分K
    MINUTE_K_LINE(R.string.one_minute_k, "Scan_1k")
    ;

    companion object {

        fun getRealTimeChartType(index: Int): RealTimeChartType {
            values().forEach {
                if (it.ordinal == index) {
                    return it
                }
            }
            // An index matching no ordinal, such as -1 or 2, falls back to RUN_CHART.
            return RUN_CHART
        }

    }

}
