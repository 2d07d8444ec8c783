/*
 * Groups a time code and a list of Deal ticks with the limit-up, limit-down and reference prices.
 */
package com.privovio.androidflowbii.model.singlestock.fivedetail.dealdetail

data class DealDetailData(
        val timeCode: Int = 0,
        val ticks: List<Deal> = listOf(),
        val limitUp: Double = Double.NaN,
        val limitDown: Double = Double.NaN,
        val referencePrice: Double = Double.NaN
)
