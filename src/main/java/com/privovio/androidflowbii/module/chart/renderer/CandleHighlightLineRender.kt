/*
 * Draws the candle highlight for each highlighted entry at that entry's close price, scaled by the
 * vertical animation phase, and records the pixel position on the Highlight.
 */
package com.privovio.androidflowbii.module.chart.renderer

import android.graphics.Canvas
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.CandleStickChartRenderer

class CandleHighlightLineRender(chart: CombinedChart) : CandleStickChartRenderer(
    chart,
    chart.animator,
    chart.viewPortHandler
) {

    override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>) {
        val candleData = mChart.candleData
        for (high in indices) {
            val set = candleData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue
            val entry = set.getEntryForXValue(high.x, high.y)
            // Entries outside the visible x-range get no highlight. For example, a close of 100 at
            // phaseY 0.5 is placed at value 50.
            if (!isInBoundsX(entry, set)) continue
            val close = entry.close
            val y = close * mAnimator.phaseY
            val pix = mChart.getTransformer(set.axisDependency)
                .getPixelForValues(entry.x, y)
            // setDraw stores the pixel point on the Highlight so markers drawn later line up with
            // the lines.
            high.setDraw(pix.x.toFloat(), pix.y.toFloat())
            drawHighlightLines(c, pix.x.toFloat(),pix.y.toFloat(), set)
        }

    }
}
