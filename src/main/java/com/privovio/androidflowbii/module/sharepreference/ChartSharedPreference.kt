/*
 * Keeps the user's chosen real-time chart type in SharedPreferences as the enum's ordinal and
 * turns it back into a RealTimeChartType when read.
 */
package com.privovio.androidflowbii.module.sharepreference

import android.content.SharedPreferences
import com.privovio.androidflowbii.model.singlestock.realtimeChart.RealTimeChartType

class ChartSharedPreference(sharedPreference: SharedPreferences) :
    SharePreferenceBase(sharedPreference) {

    companion object {
        private const val REAL_TIME_CHART = "realTimeChartType"
    }

    var realTimeCharType: RealTimeChartType
        get() {
            // The ordinal is what is stored, so reordering the RealTimeChartType constants changes
            // what saved values mean. When the key is unset, RUN_CHART's ordinal is the default.
            val type = getValue(REAL_TIME_CHART, RealTimeChartType.RUN_CHART.ordinal)
            return RealTimeChartType.getRealTimeChartType(type)
        }
        set(value) {
            setValue(REAL_TIME_CHART, value.ordinal)
        }


}
