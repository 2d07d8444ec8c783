/*
 * Keeps a main chart and a sub chart in step and runs a long-press highlight mode across both. A
 * pan or pinch-zoom on the main chart copies its horizontal scale and offset to the sub chart. A
 * long press highlights the touched point on both charts and switches each chart's
 * HighlightTouchListener into highlight mode. After that, finger moves come back through
 * onChartTranslate and move the highlight instead of panning. A single tap leaves that mode and
 * clears both highlights. Each highlight change is reported through the callback as an x value and
 * a pixel y, with NaN for both meaning cleared.
 */
package com.privovio.androidflowbii.module.chart

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import com.privovio.androidflowbii.util.FlowBiiConstant
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import java.lang.ref.WeakReference

class CustomOnTouchListener(
    mainChart: WeakReference<CombinedChart>,
    subChart: WeakReference<CombinedChart>,
    private val isScaleStateRemember: Boolean = false,
    private val onValueHighLightedListener: (x: Float, y: Float) -> Unit
) :
    OnChartGestureListener {

    /**
     * Both charts are held weakly, so the listener does not keep them alive; handlers return early
     * when a chart they need is gone.
     */
    private val mainChartWeakReference = mainChart
    private val subChartWeakReference = subChart
    /**
     * Set by a long press and cleared only by a single tap; while it is set, translate events move
     * the highlight instead of syncing the pan.
     */
    private var longPressed = false
    /**
     * True during a plain pan; it stops a long press from firing mid-drag and is reset when the
     * gesture ends.
     */
    private var isDragging = false

    // 將主圖表的縮放與平移同步到副圖表
    private fun syncMatrix() {
        val mainChart = mainChartWeakReference.get() ?: return
        val subChart = subChartWeakReference.get() ?: return
        val mainChartViewMatrixBuffer = FloatArray(9)
        val mViewMatrixSeconds = FloatArray(9)
        mainChart.viewPortHandler.matrixTouch?.getValues(mainChartViewMatrixBuffer)
        // A hidden sub chart is left untouched.
        if (subChart.visibility == View.VISIBLE) {
            val viewMatrixSecondChart = subChart.viewPortHandler.matrixTouch
            viewMatrixSecondChart.getValues(mViewMatrixSeconds)
            // Only the x scale and x translation are copied, so the sub chart keeps its own
            // vertical zoom; e.g. a main chart zoomed 2x and panned to transX -300 gives the sub
            // chart scaleX 2 and transX -300, with its y values unchanged.
            mViewMatrixSeconds[Matrix.MSCALE_X] = mainChartViewMatrixBuffer[Matrix.MSCALE_X]
            mViewMatrixSeconds[Matrix.MTRANS_X] = mainChartViewMatrixBuffer[Matrix.MTRANS_X]
            viewMatrixSecondChart.setValues(mViewMatrixSeconds)
            // Applies the edited matrix to the sub chart's viewport and invalidates it so it
            // redraws.
            subChart.viewPortHandler.refresh(viewMatrixSecondChart, subChart, true)
        }
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // 在這邊讓主圖表可以在Touch後再顯示Highlight
        val mainChart = mainChartWeakReference.get() ?: return
        isDragging = false
    }

    override fun onChartLongPressed(me: MotionEvent?) {
        if (me == null) return
        if (isDragging) return

        val mainChart = mainChartWeakReference.get() ?: return
        longPressed = true
        val highlight = mainChart.getHighlightByTouchPoint(me.x, me.y)
        mainChart.highlightValue(highlight)
        (mainChart.onTouchListener as? HighlightTouchListener)?.let { touchListener ->
            touchListener.isHighlightShow = true
        }
        // If the sub chart is gone, the callback is skipped as well.
        val subChart = subChartWeakReference.get() ?: return
        // Only x matters for the sub chart, so y is pinned to 0 and the highlight lands in the
        // same column as on the main chart.
        val r = subChart.getHighlightByTouchPoint(me.x, 0f)
        subChart.highlightValue(r)
        (subChart.onTouchListener as? HighlightTouchListener)?.let { touchListener ->
            touchListener.isHighlightShow = true
        }

        // With no entry under the touch, the charts stay highlighted but the callback is not
        // called.
        val entry = mainChart.getEntryByTouchPoint(me.x, me.y) ?: return
        onValueHighLightedListener.invoke(entry.x, highlight.yPx)
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        if (isScaleStateRemember) {
            // Stores the main chart's touch matrix in the shared FlowBiiConstant.matrix, so the
            // zoom state is kept outside this listener.
            FlowBiiConstant.matrix = mainChartWeakReference.get()?.viewPortHandler?.matrixTouch
        }
        syncMatrix()
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
        val mainChart = mainChartWeakReference.get() ?: return
        val subChart = subChartWeakReference.get() ?: return
        longPressed = false
        (mainChart.onTouchListener as? HighlightTouchListener)?.let { touchListener ->
            touchListener.isHighlightShow = false
        }
        (subChart.onTouchListener as? HighlightTouchListener)?.let { touchListener ->
            touchListener.isHighlightShow = false
        }
        // NaN, NaN tells the callback that the highlight was cleared.
        onValueHighLightedListener.invoke(Float.NaN, Float.NaN)
        mainChart.highlightValue(null)
        subChart.highlightValue(null)
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartFling(
        me1: MotionEvent?,
        me2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ) {
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        if (me == null) return
        val mainChart = mainChartWeakReference.get() ?: return
        val subChart = subChartWeakReference.get() ?: return
        // 如果有長按則更新highlight
        if (longPressed) {
            val highlight = mainChart.getHighlightByTouchPoint(me.x, me.y)
            mainChart.highlightValue(highlight)

            val highlight1 = subChart.getHighlightByTouchPoint(me.x, 0f)
            subChart.highlightValue(highlight1)

            val entry = mainChart.getEntryByTouchPoint(me.x, me.y)
            // Unlike the long-press path, a null highlight is also checked here before the
            // callback runs.
            if (entry != null && highlight != null) {
                onValueHighLightedListener.invoke(entry.x, highlight.yPx)
            }
        } else {
            // A plain drag mirrors the pan onto the sub chart and marks dragging, so a long press
            // is ignored until the gesture ends.
            syncMatrix()
            isDragging = true
        }
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
    }
}
