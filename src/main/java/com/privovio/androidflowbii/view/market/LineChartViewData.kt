/*
 * Bundles three optional chart line data sets with two high-low range values, which stay NaN
 * unless supplied.
 */
package com.privovio.androidflowbii.view.market

import com.github.mikephil.charting.data.LineDataSet

data class LineChartViewData(
    val twaDataSet: LineDataSet?,
    val twcDataSet: LineDataSet?,
    val txfDataSet: LineDataSet?,
    val twaHighLowRange: Double=Double.NaN,
    val txfHighLowRange: Double=Double.NaN
) {
    /**
     * String templates print a null data set as the text null and an unset range as NaN.
     */
    override fun toString(): String {
        return "LineChartViewData(twaDataSet=$twaDataSet, twcDataSet=$twcDataSet, txfDataSet=$txfDataSet, twaHighLowRange=$twaHighLowRange, txfHighLowRange=$txfHighLowRange)"
    }
}
