/*
 * Draws the x-axis of a combined chart as hour-of-day labels read from each entry's Long data,
 * placed at pixel positions converted from whole x values by the left-axis transformer. A label
 * appears only where the hour differs from the last accepted label's hour. Edge labels are then
 * nudged inward, and any label within 30 pixels of the next is dropped before drawing.
 */
package com.privovio.androidflowbii.module.chart.renderer

import android.graphics.Canvas
import com.privovio.androidflowbii.extension.toHourOfDay
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

/**
 * 顯示時間尺規
 */
internal class ShowTimeXAxisRender(chart: CombinedChart,
                                   private val dataSetProvider: () -> BarLineScatterCandleBubbleDataSet<out Entry>?) : XAxisRenderer(
    chart.viewPortHandler,
    chart.xAxis,
    chart.getTransformer(YAxis.AxisDependency.LEFT)) {

    override fun drawLabels(canvas: Canvas?, pos: Float, anchor: MPPointF?) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val minValue = mXAxis.axisMinimum
        val maxValue = mXAxis.axisMaximum
        val min = Math.rint(minValue.toDouble()).toFloat().toInt()
        val max = Math.rint(maxValue.toDouble()).toFloat().toInt()
        //標記文字位置
        val labelPosition = FloatArray((max - min) * 2).also { positions ->
            for (index in positions.indices) {
                // Even slots get the x values min + k and odd slots stay 0 as dummy y values for
                // the pixel conversion of x,y pairs.
                if (index % 2 == 0) {
                    positions[index] = min + index / 2.0f
                }
            }
        }

        mTrans.pointValuesToPixel(labelPosition)

        // Holds the hour of the last accepted label; because it starts at 0, a first entry whose
        // hour is 0 is skipped as a repeat.
        var lastHour = 0
        val labelItems = labelPosition
            .asSequence()
            .mapIndexedNotNull { index, position ->
                if (index % 2 != 0) {
                    return@mapIndexedNotNull null
                }
                var x = position

                if (!mViewPortHandler.isInBoundsX(x)) {
                    return@mapIndexedNotNull null
                }

                // The entry is looked up by the x value rebuilt from the slot index; a missing
                // entry or non-Long data drops the slot.
                val entries = dataSetProvider()?.getEntriesForXValue(min + index / 2.0f)
                val itemEntry = entries?.firstOrNull()

                val hour = itemEntry?.data.let { it as? Long }
                    ?.toHourOfDay()
                    ?: return@mapIndexedNotNull null

                // Consecutive entries in the same hour collapse into one label at the first entry
                // of that hour: hours 9, 9, 10 give labels 9 and 10 at the first and third slots.
                if (hour == lastHour) {
                    return@mapIndexedNotNull null
                }
                lastHour = hour

                val label = "$hour"

                //避免文字超出範圍判斷
                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                    // The label at the axis's last entry index, if it is wider than twice the
                    // right offset and would run past the chart width, shifts left by half its
                    // width; the first slot shifts right by half its width.
                    if (index / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label)

                        if (width > mViewPortHandler.offsetRight() * 2
                            && x + width > mViewPortHandler.chartWidth) {
                            x -= width / 2
                        }
                    }
                    else if (index == 0) {

                        val width = Utils.calcTextWidth(mAxisLabelPaint, label)

                        x += (width / 2)
                    }
                }
                x to hour
            }.toList()

        //解決文字重疊問題,計算每隔文字距離
        val distanceLabels = labelItems.flatMapIndexed { index, labelItem ->
            val nextX = if (index == labelItems.lastIndex) Float.MAX_VALUE else labelItems.getOrNull(index + 1)?.first ?: return@flatMapIndexed emptyList<Pair<Float, Int>>()
            // A label survives only if the next one lies more than 30 pixels to its right; the
            // last label is always kept.
            val distance = nextX - labelItem.first

            return@flatMapIndexed if (distance > 30) {
                listOf(labelItem)
            }
            else {
                emptyList()
            }
        }
        //Draw
        distanceLabels.forEach { labelItem ->
            drawLabel(canvas,
                labelItem.second.toString(),
                labelItem.first,
                pos,
                anchor,
                labelRotationAngleDegrees)
        }
    }
}
