/*
 * Price bounds for a chart, where NaN in any price field means unset.
 */
package com.privovio.androidflowbii.model.singlestock

data class ChartRange(
    val high: Float = Float.NaN,
    val low: Float = Float.NaN,
    val settlementPrice: Float = Float.NaN,
    var isShowLimit: Boolean = false
)
