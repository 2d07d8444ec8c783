/*
 * Renders the price line in two colors, by which side of separateValue each piece lies on, and
 * labels the highest and lowest prices in the visible range. drawLinear handles only the data set
 * labelled with the price type and passes others to the base renderer. It walks consecutive entry
 * pairs, splits pairs that cross the threshold, and draws each piece through the shared linePoints
 * buffer. drawValues draws labels only for the price set. It finds the extreme highestPrice and
 * lowestPrice among visible CustomLineEntry items, then draws each label once, at the first
 * visible entry holding that extreme, kept inside the content rect.
 */
package com.privovio.androidflowbii.module.chart.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.model.singlestock.ChartInfoType
import com.privovio.androidflowbii.model.singlestock.CustomLineEntry
import com.privovio.androidflowbii.module.chart.CustomCombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils

/**
 * Values above separateValue use upColor, values below use downColor, and values equal to it use
 * white.
 */
class SeparateColorLineRenderer(
    chart: CustomCombinedChart,
    private val separateValue: Float,
    private val upColor: Int,
    private val downColor: Int
) : LineChartRenderer(chart, chart.animator, chart.viewPortHandler) {
    /**
     * Holds one segment as x1, y1, x2, y2. transformSegmentPoints fills it in value space and
     * converts it to pixels in place, and drawSegment draws it, so it must be refilled right
     * before each draw.
     */
    private val linePoints = FloatArray(4)

    private fun drawSegment(color: Int, canvas: Canvas?) {
        // Sets the shared render paint's color before each segment; a null canvas draws nothing.
        mRenderPaint.color = color
        canvas?.drawLines(linePoints, 0, 4, mRenderPaint)
    }

    // Keeps the value text inside the chart content area.
    private fun drawClampedValue(
        canvas: Canvas?,
        text: String,
        rawX: Float,
        rawY: Float,
        color: Int
    ) {
        val chartRect = mChart.contentRect
        val rect = Rect()

        // The half-width uses integer division. Example: text 40 px wide, left edge 10, rawX 25
        // gives 25 - 20 = 5 < 10, so x becomes 10 + 20 = 30.
        mValuePaint.getTextBounds(text, 0, text.length, rect)
        val startLimitX = chartRect.left + rect.width() / 2

        var x = when {
            rawX - rect.width() / 2 < chartRect.left -> {
                startLimitX.toFloat()
            }

            rawX + rect.width() / 2 > chartRect.right -> {
                (chartRect.right - rect.width() / 2).toFloat()
            }

            else -> {
                rawX
            }
        }
        // The check treats y as the bottom of the text. Example: top 0, text height 12, rawY 5
        // gives y = 12. Any y below the bottom edge is pulled up to the bottom.
        val endLimitY = chartRect.top + rect.height()
        var y = when {
            rawY - rect.height() < chartRect.top -> {
                endLimitY.toFloat()
            }

            rawY > chartRect.bottom -> {
                chartRect.bottom
            }

            else -> {
                rawY
            }
        }
        drawValue(
            canvas,
            text,
            x,
            y,
            color
        )
    }

    /**
     * Any endpoint above the threshold wins over one below it. Example: threshold 3 with ends 5
     * and 2 gives upColor. Crossing pairs are split before this is called, so each half has only
     * one side. Only both ends equal to the threshold gives white.
     */
    private fun colorForSegment(entryValue1: Float, entryValue2: Float): Int {
        return when {
            entryValue1 > separateValue || entryValue2 > separateValue -> {
                upColor
            }

            entryValue1 < separateValue || entryValue2 < separateValue -> {
                downColor
            }

            else -> {
                Color.WHITE
            }
        }
    }

    private fun colorForValue(entryValue: Float): Int {
        return when {
            entryValue > separateValue -> {
                upColor
            }

            entryValue < separateValue -> {
                downColor
            }

            else -> {
                Color.WHITE
            }
        }
    }


    /**
     * When index has reached mXBounds.max, the end point copies the start and gives a zero-length
     * segment. Both y values are scaled by phaseY so the line follows the animation.
     */
    private fun transformSegmentPoints(
        index: Int,
        currentEntry: Entry,
        nextEntry: Entry,
        trans: Transformer
    ) {
        linePoints[0] = currentEntry.x
        linePoints[1] = currentEntry.y * mAnimator.phaseY
        if (index < mXBounds.max) {
            linePoints[2] = nextEntry.x
            linePoints[3] = nextEntry.y * mAnimator.phaseY
        } else {
            linePoints[2] = linePoints[0]
            linePoints[3] = linePoints[1]
        }
        trans.pointValuesToPixel(linePoints)
    }

    // The price line is colored by its side of separateValue; a segment crossing it is split at its midpoint.
    override fun drawLinear(c: Canvas?, dataSet: ILineDataSet?) {
        // Only the price data set is split by color; every other line is drawn by the base
        // renderer.
        if (dataSet == null || dataSet.label != ChartInfoType.PRICE.name) {
            super.drawLinear(c, dataSet)
            return
        }

        val entryCount = dataSet.entryCount

        val trans = mChart.getTransformer(dataSet.axisDependency)

        mRenderPaint.style = Paint.Style.STROKE

        val canvas: Canvas? =
            if (dataSet.isDashedLineEnabled) mBitmapCanvas else c

        // Computes the visible index range for this set; the fill and the loop below both depend
        // on it.
        mXBounds.set(mChart, dataSet)

        if (dataSet.isDrawFilledEnabled && entryCount > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds)
        }
        for (j in mXBounds.min..mXBounds.range + mXBounds.min) {
//             draw the line for the min to the range
            var e1 = dataSet.getEntryForIndex(j) ?: continue
            // At the last visible index there is no next entry, so the method returns and drawing
            // of this set ends.
            if (j >= mXBounds.max) return
            var e2 = dataSet.getEntryForIndex(j + 1) ?: return
            // A pair lying exactly on the threshold is drawn whole, and colorForSegment gives it
            // white.
            if (e1.y == separateValue && e2.y == separateValue) {
                transformSegmentPoints(j, e1, e2, trans)
                // Segments are visited in index order, so once a start point is right of the
                // content, no later segment is drawn.
                if (!mViewPortHandler.isInBoundsRight(linePoints[0])) {
                    break
                }

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(linePoints[2])
                    || !mViewPortHandler.isInBoundsTop(linePoints[1]) && !mViewPortHandler.isInBoundsBottom(
                        linePoints[3]
                    )
                ) {
                    continue
                }
                drawSegment(colorForSegment(e1.y, e2.y), canvas)
            } else if (e1.y > separateValue && e2.y < separateValue || e1.y < separateValue && e2.y > separateValue) {
                // The split point sits at the x midpoint on the threshold. Example: threshold 6
                // with (0, 10) and (2, 4) gives (1, 6); the first half is up-colored and the
                // second down-colored.
                val middleEntry = Entry((e2.x + e1.x) / 2, separateValue)
                transformSegmentPoints(j, e1, middleEntry, trans)

                if (!mViewPortHandler.isInBoundsRight(linePoints[0])) {
                    break
                }

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(linePoints[2])
                    || !mViewPortHandler.isInBoundsTop(linePoints[1]) && !mViewPortHandler.isInBoundsBottom(
                        linePoints[3]
                    )
                ) {
                    continue
                }
                /// half -1
                drawSegment(colorForSegment(e1.y, middleEntry.y), canvas)

                /// half -2
                transformSegmentPoints(j, middleEntry, e2, trans)
                if (!mViewPortHandler.isInBoundsLeft(linePoints[2])
                    || !mViewPortHandler.isInBoundsTop(linePoints[1]) && !mViewPortHandler.isInBoundsBottom(
                        linePoints[3]
                    )
                ) {
                    continue
                }
                drawSegment(colorForSegment(middleEntry.y, e2.y), canvas)
            } else {
                transformSegmentPoints(j, e1, e2, trans)
                if (!mViewPortHandler.isInBoundsRight(linePoints[0])) {
                    break
                }

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(linePoints[2])
                    || !mViewPortHandler.isInBoundsTop(linePoints[1]) && !mViewPortHandler.isInBoundsBottom(
                        linePoints[3]
                    )
                ) {
                    continue
                }
                drawSegment(colorForSegment(e1.y, e2.y), canvas)
            }
        }
    }

    override fun drawValues(c: Canvas?) {
        val dataSets = mChart.lineData.dataSets
        for (dataSet in dataSets) {
            // Sets other than price, sets with values turned off, and empty sets get no value text
            // at all.
            if (dataSet.label != ChartInfoType.PRICE.name || !shouldDrawValues(dataSet) || dataSet.entryCount < 1) continue

            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet)

            val trans = mChart.getTransformer(dataSet.axisDependency)

            // Example: circle radius 4 gives offset 7; without circles, integer division halves it
            // to 3.
            var offset = (dataSet.circleRadius * 1.75f).toInt()
            if (!dataSet.isDrawCirclesEnabled) {
                offset = offset / 2
            }
            mXBounds.set(mChart, dataSet)

            // Holds a flat list of x, y pixel pairs for indices min to max, so pair i/2 maps to
            // entry index i/2 + min.
            val positions = trans.generateTransformedValuesLine(
                dataSet, mAnimator.phaseX,
                mAnimator.phaseY, mXBounds.min, mXBounds.max
            )

            // The pooled point is converted to pixels here and handed back at the end of this data
            // set.
            val iconsOffset = MPPointF.getInstance(dataSet.iconsOffset)
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)

            var highestPrice = Float.MIN_VALUE
            var lowestPrice = Float.MAX_VALUE

            // Only CustomLineEntry items take part in the scan; other entries leave both extremes
            // unchanged.
            for (index in mXBounds.min..mXBounds.max) {
                val entry = dataSet.getEntryForIndex(index)
                if (entry is CustomLineEntry) {
                    if (entry.highestPrice > highestPrice) {
                        highestPrice = entry.highestPrice
                    }
                    if (entry.lowestPrice < lowestPrice) {
                        lowestPrice = entry.lowestPrice
                    }
                }
            }
            // The set is skipped only when neither extreme was updated by the scan.
            if (highestPrice == Float.MIN_VALUE && lowestPrice == Float.MAX_VALUE) continue
            var isHighestDrawDone = false
            var isLowestDrawDone = false

            // The label lets return@loop leave the while loop early and still reach the recycle
            // call.
            run loop@{
                var i = 0
                while (i < positions.size) {
                    val x = positions[i]
                    val y = positions[i + 1]
                    if (!mViewPortHandler.isInBoundsRight(x)) break
                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                        i += 2
                        continue
                    }

                    val entry = dataSet.getEntryForIndex(i / 2 + mXBounds.min)
                    (entry as? CustomLineEntry)?.let {
                        // Each extreme is labelled only at the first visible entry that holds it.
                        // If that entry is off-screen, the label is not drawn at all.
                        val isDrawHighestPointText =
                            it.highestPrice == highestPrice && !isHighestDrawDone
                        val isDrawLowestPointText =
                            it.lowestPrice == lowestPrice && !isLowestDrawDone
                        if (isDrawHighestPointText || isDrawLowestPointText) {
                            if (isDrawHighestPointText) {
                                drawClampedValue(
                                    c,
                                    highestPrice.toStockPriceFormat(),
                                    x,
                                    y - offset,
                                    colorForValue(highestPrice)
                                )
                            }
                            if (isDrawLowestPointText) {
                                // The low label moves down by offset plus the text size, so its
                                // text lies below the point just as the high label lies above it.
                                drawClampedValue(
                                    c,
                                    lowestPrice.toStockPriceFormat(),
                                    x,
                                    y + offset + dataSet.valueTextSize,
                                    colorForValue(lowestPrice)
                                )
                            }

                            // Icons are drawn only at the entries that receive a label.
                            if (it.icon != null && dataSet.isDrawIconsEnabled) {
                                val icon = it.icon
                                Utils.drawImage(
                                    c,
                                    icon!!,
                                    (x + iconsOffset.x).toInt(),
                                    (y + iconsOffset.y).toInt(),
                                    icon.intrinsicWidth,
                                    icon.intrinsicHeight
                                )
                            }
                        }
                        // The flags are set after drawing, so later entries with the same extreme
                        // value are ignored.
                        if (isDrawHighestPointText) {
                            isHighestDrawDone = true
                        }
                        if (isDrawLowestPointText) {
                            isLowestDrawDone = true
                        }
                        // Once both labels are drawn, scanning the remaining positions would draw
                        // nothing more, so the loop stops.
                        if (isHighestDrawDone && isLowestDrawDone) {
                            return@loop
                        }
                    }
                    i += 2
                }
            }
            MPPointF.recycleInstance(iconsOffset)
        }
    }
}
