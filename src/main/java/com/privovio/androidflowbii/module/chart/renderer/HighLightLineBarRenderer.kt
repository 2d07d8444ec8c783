/*
 * Replaces the bar chart's highlight with one vertical line in the given color, running the full
 * content height at the highlighted bar's x pixel. For each highlight, drawHighlighted finds the
 * entry, converts it to pixels and records the point on the Highlight. It then hands only the x to
 * drawHighlightLine, which reuses a single Path.
 */
package com.privovio.androidflowbii.module.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.privovio.androidflowbii.module.chart.CustomCombinedChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.BarChartRenderer

class HighLightLineBarRenderer(
    chart: CustomCombinedChart,
    private val highLightColor: Int
) : BarChartRenderer(chart, chart.animator, chart.viewPortHandler) {

    /**
     * Reused for every highlight and reset before each draw, so only one line is held at a time.
     */
    private val linePath = Path()

    private fun drawHighlightLine(canvas: Canvas, x: Float) {
        // A new anti-aliased 1.5 px stroke paint is built on each call and also assigned to
        // mHighlightPaint, so the base renderer's highlight paint has the same color and width.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.5f
            color = highLightColor
        }.also {
            mHighlightPaint = it
        }
        val path = linePath.apply {
            reset()
            // The line spans contentTop to contentBottom, so its length does not depend on the
            // bar's value.
            moveTo(x, mViewPortHandler.contentTop())
            lineTo(x, mViewPortHandler.contentBottom())
        }
        canvas.drawPath(path,paint)
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val barData = mChart.barData

        for (high in indices) {
            val set = barData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue

            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue

            val trans = mChart.getTransformer(set.axisDependency)

            // The y value is used only for the point recorded on the Highlight; the drawn line
            // uses x alone.
            val pix = trans.getPixelForValues(e!!.x, e.y * mAnimator.phaseY)
            high.setDraw(pix.x.toFloat(), pix.y.toFloat())

            drawHighlightLine(c,pix.x.toFloat())
        }
    }
}
