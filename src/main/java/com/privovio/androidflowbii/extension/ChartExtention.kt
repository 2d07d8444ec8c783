/*
 * Configures MPAndroidChart datasets. Bars and lines get a single color with value labels hidden,
 * and a list of candle entries becomes a filled candlestick CandleData bound to the left Y axis.
 */
package com.privovio.androidflowbii.extension

import android.graphics.Paint
import com.privovio.androidflowbii.model.singlestock.ChartInfoType
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.LineDataSet

fun BarDataSet.setBarSet(colorId: Int){
    setDrawValues(false)
    color = colorId
}

fun LineDataSet.setLineColor(colorId: Int) {
    color = colorId
    setDrawValues(false)
    setDrawCircles(false)
    setDrawFilled(false)
}

/**
 * Returns null instead of an empty CandleData when there are no entries, so callers must handle a
 * missing candle layer. The dataset label is the name of the PRICE enum constant.
 */
fun List<CandleEntry>.toCandleData(increaseColorId: Int, decreaseId: Int, neutralColorId: Int) = if (this.isEmpty()) {
    null
} else {
    CandleData(CandleDataSet(this, ChartInfoType.PRICE.name).apply {
        axisDependency = YAxis.AxisDependency.LEFT
        increasingColor = increaseColorId
        decreasingColor = decreaseId
        neutralColor = neutralColorId
        increasingPaintStyle = Paint.Style.FILL
        decreasingPaintStyle = Paint.Style.FILL
        shadowWidth = 0.7f
        // Each wick takes the increasing, decreasing or neutral color of its own candle.
        setShadowColorSameAsCandle(true)
        highlightLineWidth = 0.5f
        isHighlightEnabled = true
        setDrawHorizontalHighlightIndicator(true)
        setDrawVerticalHighlightIndicator(true)
        setDrawHighlightIndicators(true)
        setDrawValues(false)
    })
}
