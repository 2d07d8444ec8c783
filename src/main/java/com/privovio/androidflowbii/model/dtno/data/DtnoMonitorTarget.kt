/*
 * Holds one tracked stock's code and name, read by Gson from 股票代號 and 股票名稱, and turns it into
 * MonitorTargetViewData.
 */
package com.privovio.androidflowbii.model.dtno.data

import com.privovio.androidflowbii.model.selectionScreen.MonitorTargetViewData
import com.google.gson.annotations.SerializedName

/**
 * 追蹤的個股。
 */
data class DtnoMonitorTarget(
    @SerializedName("股票代號")
    val stockKey: String,

    @SerializedName("股票名稱")
    val stockName: String
) {
    /**
     * Passes both values by position, so key-then-name order must match MonitorTargetViewData's
     * constructor.
     */
    fun toMonitorTargetViewData(): MonitorTargetViewData {
        return MonitorTargetViewData(
            stockKey,
            stockName
        )
    }
}
