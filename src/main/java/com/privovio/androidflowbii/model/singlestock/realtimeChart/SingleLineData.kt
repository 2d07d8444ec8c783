package com.privovio.androidflowbii.model.singlestock.realtimeChart

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * 一列 標題 / 數值
 */
data class SingleLineData(
    @StringRes val titleId: Int,
    val data: String,
    @ColorRes val colorId: Int
)
