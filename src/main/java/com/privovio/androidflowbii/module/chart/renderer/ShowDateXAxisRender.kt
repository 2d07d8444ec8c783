/*
 * Draws the x-axis of a combined chart as date labels taken from the data: it rounds the axis
 * range to whole x values, converts each one to a pixel position through the left-axis
 * transformer, and reads the entry at each x value, whose data must be a Long of epoch
 * milliseconds. A label is kept only when the date unit for the page type changes from the
 * previously kept label, read in GMT+8. Its text carries the larger unit only when that unit also
 * changed. Labels are then nudged away from the chart edges, thinned so that none sits within 50
 * pixels of the next, and drawn at the position passed in.
 */
package com.privovio.androidflowbii.module.chart.renderer

import android.graphics.Canvas
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import java.util.Calendar
import java.util.TimeZone

/**
 * 顯示日期尺规
 */
internal class ShowDateXAxisRender(chart: CombinedChart,
                            private val type: SingleStockSubPageType,
                            private val dataSetProvider: () -> BarLineScatterCandleBubbleDataSet<out Entry>?) : XAxisRenderer(
    chart.viewPortHandler,
    chart.xAxis,
    chart.getTransformer(YAxis.AxisDependency.LEFT)) {

    override fun drawLabels(canvas: Canvas?, pos: Float, anchor: MPPointF?) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val minValue = mXAxis.axisMinimum
        val maxValue = mXAxis.axisMaximum
        // Rounding keeps the loop on whole x values; an axis from 2.4 to 9.6 gives min 2 and max
        // 10, so eight slots.
        val min = Math.rint(minValue.toDouble()).toFloat().toInt()
        val max = Math.rint(maxValue.toDouble()).toFloat().toInt()
        //標記文字位置
        val labelPosition = FloatArray((max - min) * 2).also { positions ->
            for (index in positions.indices) {
                // Each x value takes an even slot and its odd neighbour stays 0 as a dummy y,
                // since pointValuesToPixel works on x,y pairs; slot 2k holds min + k.
                if (index % 2 == 0) {
                    positions[index] = min + index / 2.0f
                }
            }
        }

        // After this call the even slots hold pixel x coordinates, not x values.
        mTrans.pointValuesToPixel(labelPosition)
        //前一個顯示標籤的時間
        val todayCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).also { calendar ->
            calendar.timeInMillis = 0
        }
        // todayCalendar starts at the epoch and is overwritten only after a label is accepted, so
        // it holds the last kept label's time; itemCalendar is reused for every entry.
        val itemCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        val labelItems = labelPosition
            .asSequence()
            .mapIndexedNotNull { index, position ->
                if (index % 2 != 0) {
                    return@mapIndexedNotNull null
                }
                var x = position

                // Positions outside the content area horizontally are skipped before any data
                // lookup.
                if (!mViewPortHandler.isInBoundsX(x)) {
                    return@mapIndexedNotNull null
                }

                // The lookup uses the x value rebuilt from the slot index, not the pixel; a slot
                // with no entry, or with data that is not a Long, is dropped.
                val entries = dataSetProvider()?.getEntriesForXValue(min + index / 2.0f)
                val itemEntry = entries?.firstOrNull()

                val timeMillis = itemEntry?.data as? Long
                    ?: return@mapIndexedNotNull null

                itemCalendar.timeInMillis = timeMillis
                val currentMonth = itemCalendar.get(Calendar.MONTH)
                // Minute charts break on a new day, day charts on a new month, and week charts on
                // a new month that is June or December, since Calendar.MONTH is zero-based and (5
                // + 1) % 6 == 0; any other type shows nothing.
                val allowShow = when (type) {
                    SingleStockSubPageType.FIVE_MINUTES_K, SingleStockSubPageType.FIFTEEN_MINUTES_K -> {
                        todayCalendar.get(Calendar.DAY_OF_MONTH) != itemCalendar.get(Calendar.DAY_OF_MONTH)
                    }
                    SingleStockSubPageType.DAY_K -> {
                        currentMonth != todayCalendar.get(Calendar.MONTH)
                    }
                    SingleStockSubPageType.WEEK_K -> {
                        (currentMonth != todayCalendar.get(Calendar.MONTH) && (currentMonth + 1) % 6 == 0)
                    }
                    else -> false
                }

                if (!allowShow) {
                    return@mapIndexedNotNull null
                }

                // Minute charts show the day, prefixed with month/ when the month differs from the
                // previous kept label's; other types show the month, prefixed with year/ only on
                // the first kept label of a new year.
                val label = StringBuilder().apply {
                    when (type) {
                        SingleStockSubPageType.FIVE_MINUTES_K, SingleStockSubPageType.FIFTEEN_MINUTES_K -> {
                            if (itemCalendar.get(Calendar.MONTH) != todayCalendar.get(Calendar.MONTH)) {
                                append(currentMonth + 1)
                                append("/")
                            }
                            append(itemCalendar.get(Calendar.DAY_OF_MONTH))
                        }
                        else -> {
                            if (itemCalendar.get(Calendar.YEAR) != todayCalendar.get(Calendar.YEAR)) {
                                append(itemCalendar.get(Calendar.YEAR))
                                append("/")
                            }
                            append(currentMonth + 1)
                        }
                    }
                }.toString()
                // Updated only here, after both the show decision and the label text, so both
                // compare against the previous kept label rather than the previous entry.
                todayCalendar.timeInMillis = timeMillis

                //避免文字超出範圍判斷
                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                    // The label whose index equals the axis's last entry count, if it is wider
                    // than twice the right offset and would run past the chart width, moves left
                    // by half its width; the label in the first slot moves right by half its
                    // width.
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
                x to label
            }.toList()

        //解決文字重疊問題,計算每隔文字距離
        val distanceLabels = labelItems.flatMapIndexed { index, labelItem ->
            val nextX = if (index == labelItems.lastIndex) Float.MAX_VALUE else labelItems.getOrNull(index + 1)?.first ?: return@flatMapIndexed emptyList<Pair<Float, String>>()
            // A label is kept only if the next label is more than 50 pixels to its right, so of
            // two crowded labels the later one survives; the last label always passes with a
            // distance of Float.MAX_VALUE.
            val distance = nextX - labelItem.first

            return@flatMapIndexed if (distance > 50) {
                listOf(labelItem)
            }
            else {
                emptyList()
            }
        }
        //Draw
        distanceLabels.forEach { labelItem ->
            drawLabel(canvas,
                labelItem.second,
                labelItem.first,
                pos,
                anchor,
                labelRotationAngleDegrees)
        }
    }
}
