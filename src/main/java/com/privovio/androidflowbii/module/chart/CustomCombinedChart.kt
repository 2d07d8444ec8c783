/*
 * Sets up an MPAndroidChart CombinedChart with fixed styling, and turns off legend, description,
 * vertical zoom, tap and drag highlighting, and double-tap zoom. initPriceChartXLabelWithTime then
 * sizes the axes and picks an X-axis renderer and marker for the sub-page type. It also bounds
 * zooming and scrolls to the right end. updateChartScaleState copies the horizontal zoom and
 * scroll held in FlowBiiConstant.matrix into this chart.
 */
package com.privovio.androidflowbii.module.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.module.chart.markerview.XAxisDateAndTimeMarkerView
import com.privovio.androidflowbii.module.chart.markerview.XAxisDateMarkerView
import com.privovio.androidflowbii.module.chart.markerview.XAxisTimeMarkerView
import com.privovio.androidflowbii.module.chart.renderer.ShowDateXAxisRender
import com.privovio.androidflowbii.module.chart.renderer.ShowTimeXAxisRender
import com.privovio.androidflowbii.util.FlowBiiConstant
import com.privovio.androidflowbii.view.singlestock.SingleStockSubPageType
import com.privovio.tools_android.extension.dpToPx
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet

class CustomCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CombinedChart(context, attrs, defStyle) {

    init {
        description.isEnabled = false
        legend.isEnabled = false
        setNoDataText(context.getString(R.string.chart_no_data))
        setScaleYEnabled(false)
        isHighlightPerDragEnabled = false
        isHighlightPerTapEnabled = false
        setDoubleTapToZoomEnabled(false)
        // The Y range follows only the entries visible as the user scrolls.
        setAutoScaleMinMaxEnabled(true)
        setOnTouchListener(HighlightTouchListener(this))
        //- x 軸
        xAxis.let {
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            it.setDrawLabels(true)
            it.setDrawGridLines(false)
            it.textColor = Color.WHITE
            it.axisLineColor = ContextCompat.getColor(context, R.color.gray_40)
        }
        //- y 左軸
        axisLeft.let {
            it.resetAxisMaximum()
            it.resetAxisMinimum()
            it.setDrawLabels(true)
            it.gridColor = ContextCompat.getColor(context, R.color.gray_40)
            it.axisLineColor = ContextCompat.getColor(context, R.color.gray_40)
            it.textColor = Color.WHITE

        }
        //- y 右軸
        axisRight.let {
            it.setDrawGridLines(false)
            it.setDrawLabels(false)
            it.axisLineColor = ContextCompat.getColor(context, R.color.gray_40)
        }
    }

    /**
     * 增加水平限制線
     * @param value Float
     * @param colorId Int
     */
    fun addHorizontalLimitLine(
        value: Float,
        colorId: Int,
        lineCustomWidth: Float = 1f,
        isDashedLine: Boolean = false
    ) {
        val limitLine = LimitLine(value)
        // The value is assigned as-is, so callers must pass a resolved color value rather than a
        // resource id.
        limitLine.lineColor = colorId
        limitLine.lineWidth = lineCustomWidth

        if (isDashedLine) {
            // Dash length 10 and gap 5, offset by phase 1.
            limitLine.enableDashedLine(10f, 5f, 1f) // 加入 dash
        }

        // Lines accumulate on the left axis: each call adds one more, and none are removed here.
        axisLeft.addLimitLine(limitLine)
    }

    /**
     * 初始化 X 軸
     * @param type SingleStockSubPageType
     * @param measureHeight Int
     * @param yLabelCount Int
     */
    fun initPriceChartXLabelWithTime(
        type: SingleStockSubPageType,
        measureHeight: Int,
        yLabelCount: Int,
        dataSetProvider: () -> BarLineScatterCandleBubbleDataSet<BarEntry>
    ) {
        axisLeft.apply {
            // spaceBottom is a percentage of the range, so a left-axis range of 100 to 200 gains
            // 30 below and ends at 70.
            spaceBottom = 30f // 更多空間
            setLabelCount(yLabelCount, true)
            setDrawGridLines(true)
            textColor = ContextCompat.getColor(context, R.color.white)
        }
        xAxis.apply {
            // With totalDataCount 100 the axis spans -0.5 to 100.5, leaving half a unit beyond the
            // first and last indices.
            axisMinimum = -0.5f // 左邊起點強制保留一點空間
            axisMaximum = type.totalDataCount + 0.5f // 右邊終點強制保留一點空間
        }
        // Real-time and two-minute pages get time labels and the others get date labels. Markers
        // show time only for REAL_TIME, date only for DAY_K and WEEK_K, and both otherwise.
        when (type) {
            SingleStockSubPageType.REAL_TIME -> {
                setXAxisRenderer(ShowTimeXAxisRender(this, dataSetProvider))
                marker = XAxisTimeMarkerView(context, measureHeight.toFloat())
            }
            SingleStockSubPageType.TWO_MINUTES_K -> {
                setXAxisRenderer(ShowTimeXAxisRender(this, dataSetProvider))
                marker = XAxisDateAndTimeMarkerView(context, measureHeight.toFloat())
            }
            SingleStockSubPageType.FIVE_MINUTES_K, SingleStockSubPageType.FIFTEEN_MINUTES_K -> {
                setXAxisRenderer(ShowDateXAxisRender(this, type, dataSetProvider))
                marker = XAxisDateAndTimeMarkerView(context, measureHeight.toFloat())
            }
            SingleStockSubPageType.DAY_K, SingleStockSubPageType.WEEK_K -> {
                setXAxisRenderer(ShowDateXAxisRender(this, type, dataSetProvider))
                marker = XAxisDateMarkerView(context, measureHeight.toFloat())
            }
        }

        axisRight.apply {
            // The right axis starts at 0 with 150% headroom, so a tallest value M puts the axis
            // top at 2.5M and its bars fill at most 40% of the height.
            spaceTop = 150f // 更多空間
            axisMinimum = 0f
        }
        // Visible-range limits bound zooming: the minimum caps zoom-in and the maximum caps
        // zoom-out, and the later call leaves chartVisibleMax as the zoom-out limit.
        setVisibleXRangeMinimum(type.chartVisibleMin.toFloat())
        setVisibleXRangeMaximum(type.chartDefaultVisible.toFloat())
        setVisibleXRangeMaximum(type.chartVisibleMax.toFloat())
        // Scrolls so the right-most entries are in view.
        moveViewToX(xChartMax)
        // Fixed margins in dp (left 30, top 8, right 0, bottom 20) replace the chart's own offset
        // calculation.
        setViewPortOffsets(30f.dpToPx(), 8f.dpToPx(), 0f.dpToPx(), 20f.dpToPx())
        notifyDataSetChanged()
        invalidate()
    }

    /**
     * 更新圖表的放大狀態
     */
    fun updateChartScaleState() {
        // Nothing happens until a shared matrix has been stored in FlowBiiConstant.
        val matrixValue = FlowBiiConstant.matrix ?: return
        val values = FloatArray(9)
        val value = FloatArray(9)
        // getValues copies into the array, so the shared matrix is only read.
        matrixValue.getValues(values)

        if (visibility == VISIBLE) {
            val matrix = viewPortHandler.matrixTouch
            matrix.getValues(value)
            // Copy only the horizontal scale and translation, leaving the rest intact
            value[Matrix.MSCALE_X] = values[Matrix.MSCALE_X]
            value[Matrix.MTRANS_X] = values[Matrix.MTRANS_X]
            matrix.setValues(value)
            // Applies the edited matrix to this chart's viewport, and true redraws it right away.
            viewPortHandler.refresh(matrix, this, true)
        }
    }

    companion object
}
