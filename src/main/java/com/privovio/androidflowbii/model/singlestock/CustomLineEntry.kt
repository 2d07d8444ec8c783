/*
 * Line entry that plots the closing price at index, keeps high and low alongside it, and stores
 * timeMillis as the data.
 */
package com.privovio.androidflowbii.model.singlestock

import com.github.mikephil.charting.data.Entry

data class CustomLineEntry(
    val index: Float,
    val timeMillis: Long,
    val highestPrice: Float,
    val lowestPrice: Float,
    val closingPrice: Float
) : Entry(index, closingPrice, timeMillis)
