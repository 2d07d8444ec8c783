/*
 * Draws only the bottom and top left-axis price labels, each coloured by whether it is below,
 * equal to or above the settlement price, plus a settlement label placed where that price falls
 * between them. drawYLabels picks the two entry indices and calls drawPriceLabel for each.
 * drawPriceLabel sets the shared label paint's colour before drawing, so the paint keeps whatever
 * colour was set last.
 */
package com.privovio.androidflowbii.module.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import com.privovio.androidflowbii.extension.toStockPriceFormat
import com.privovio.androidflowbii.module.chart.CustomCombinedChart
import com.privovio.tools_android.extension.dpToPx
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer

/**
 *  繪製參考線不同顏色Y軸
 */
class StockPriceDifferentColorYAxisRender(
    combinedChart: CustomCombinedChart,
    private val settlementPrice: Float,
    private val upperColor: Int,
    private val referenceColor: Int,
    private val lowerColor: Int,
    private val isShowLimit: Boolean
) : YAxisRenderer(
    combinedChart.viewPortHandler,
    combinedChart.axisLeft,
    combinedChart.getTransformer(YAxis.AxisDependency.LEFT)) {

    private fun drawPriceLabel(
        index: Int,
        canvas: Canvas?,
        x: Float,
        positions: FloatArray?,
        offset: Float
    ) {
        // An index outside mEntries draws nothing; a NaN price fails all three comparisons and
        // also returns.
        val price = mYAxis.mEntries.getOrNull(index) ?: return
        val color = when {
            price < settlementPrice -> lowerColor
            price == settlementPrice  -> referenceColor
            price > settlementPrice-> upperColor
            else -> return
        }
        mAxisLabelPaint.color = color
        val label = price.toStockPriceFormat()
        // Positions hold x,y pairs, so the label's y is at index * 2 + 1; the entry at index 0 is
        // lifted a further 3dp.
        var y = positions?.get(index * 2 + 1) ?: 0f
        if (index == 0) {
            y = y + offset - 3.dpToPx()
        } else {
            y += offset
        }
        // With limits shown, a filled box in the price colour spans the text width to the left of
        // x, from 10dp above to 2dp below the baseline, and the text is drawn over it in the
        // reference colour.
        if (isShowLimit) {
            val rect = RectF(x - mAxisLabelPaint.measureText(label), y - 10.dpToPx(),
                x,
                y + 2.dpToPx()
            )
            canvas?.drawRect(rect, mAxisLabelPaint)
            mAxisLabelPaint.color = referenceColor
        }
        canvas?.drawText(label, x, y, mAxisLabelPaint)
    }

    override fun drawYLabels(
        canvas: Canvas?,
        fixedPosition: Float,
        positions: FloatArray?,
        offset: Float,
    ) {
        // from skips entry 0 when the bottom label is disabled, and to drops the top entry when
        // the top label is disabled.
        val from = if (!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount - 1 else mYAxis.mEntryCount - 2
        if (mYAxis.mEntries.isEmpty()) {
            return
        }
        //最高、最低值
        drawPriceLabel(from, canvas, fixedPosition, positions, offset)
        drawPriceLabel(to, canvas, fixedPosition, positions, offset)

        //中間參考值
        val max = mYAxis.mEntries[to]
        val min = mYAxis.mEntries[from]
        // Drawn only when the settlement price is strictly inside the range; a settlement equal to
        // either end is already shown by that end's label in the reference colour.
        if (settlementPrice < max && settlementPrice > min) {
            mAxisLabelPaint.color = referenceColor
            val minY = (positions?.get(to * 2 + 1) ?: 0f) + offset
            val maxY = (positions?.get(from * 2 + 1) ?: 0f) + offset
            // The settlement y is interpolated linearly between the top label's y (minY) and the
            // bottom label's y (maxY): with max 110, min 90, settlement 100, minY 20 and maxY 220
            // it gives 20 + 10/20 * 200 = 120.
            val midY = minY + (max - settlementPrice) / (max - min) * (maxY - minY)
            canvas?.drawText(settlementPrice.toStockPriceFormat(), fixedPosition, midY, mAxisLabelPaint)
        }
    }
}
