/*
 * Checks that a pinch zoom on one chart is stored in FlowBiiConstant.matrix and copied to a second
 * chart. chart() builds a bar chart that is measured and laid out at 800×400. pinch() sends it a
 * two-finger MotionEvent centred at (400, 200). scaleX() reads the horizontal zoom out of a
 * Matrix. The test widens the fingers on the main chart from a 200-pixel span to a 400-pixel span,
 * then compares the remembered matrix with the sub chart's.
 */
package com.privovio.androidflowbii.module.chart

import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.privovio.androidflowbii.util.FlowBiiConstant
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class CustomOnTouchListenerTest {

    /**
     * A hundred bars at x 0 to 99 with heights 1 to 100 give the chart something to zoom.
     * Measuring and laying out at 800×400 sets the view port that the touch matrix scales.
     */
    private fun chart() = CombinedChart(RuntimeEnvironment.getApplication()).apply {
        data = CombinedData().apply {
            setData(BarData(BarDataSet((0 until 100).map { BarEntry(it.toFloat(), it + 1f) }, "")))
        }
        setOnTouchListener(HighlightTouchListener(this))
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 400)
    }

    private fun pinch(chart: View, action: Int, halfSpan: Float) {
        val time = SystemClock.uptimeMillis()
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        // Pointer 0 sits at 400 − halfSpan and pointer 1 at 400 + halfSpan. So halfSpan 100 puts
        // them at 300 and 500, and halfSpan 200 puts them at 200 and 600.
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 400f + (it * 2 - 1) * halfSpan; y = 200f } }
        val event = MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        chart.dispatchTouchEvent(event)
    }

    /**
     * Matrix.getValues fills all nine entries, and only the x scale is kept.
     */
    private fun scaleX(matrix: Matrix) = FloatArray(9).also { matrix.getValues(it) }[Matrix.MSCALE_X]

    @Test
    fun pinchOnTheMainChartIsRememberedAndFollowedByTheSubChart() {
        val main = chart()
        val sub = chart()
        // The gesture listener is given both charts through weak references. The lambda's
        // arguments are ignored here.
        main.onChartGestureListener = CustomOnTouchListener(WeakReference(main), WeakReference(sub), true) { _, _ -> }

        // Pointer index 1, shifted into the action, marks the second finger going down, which
        // starts the pinch. The move then doubles the span from 200 to 400 pixels.
        pinch(main, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f)
        pinch(main, MotionEvent.ACTION_MOVE, 200f)

        val remembered = FlowBiiConstant.matrix!!
        assertSame(main.viewPortHandler.matrixTouch, remembered)
        // A span doubled from 200 to 400 is expected to zoom past 1.5. The sub chart must match
        // the remembered scale to within 0.001.
        assertTrue(scaleX(remembered) > 1.5f)
        assertEquals(scaleX(remembered), scaleX(sub.viewPortHandler.matrixTouch), 0.001f)
    }
}
