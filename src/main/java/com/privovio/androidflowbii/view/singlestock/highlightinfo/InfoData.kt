/*
 * Pairs a chart info type with its value, which defaults to NaN rather than null.
 */
package com.privovio.androidflowbii.view.singlestock.highlightinfo

import com.privovio.androidflowbii.model.singlestock.ChartInfoType

data class InfoData(
    val infoType: ChartInfoType,
    val data: Float? = Float.NaN
)
