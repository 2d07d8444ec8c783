/*
 * Extends the library's bar/line touch handling so that, once highlight mode is on, finger moves
 * drag the highlight instead of panning or zooming. CustomOnTouchListener turns isHighlightShow on
 * with a long press and off with a single tap.
 */
package com.privovio.androidflowbii.module.chart

import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener

class HighlightTouchListener constructor(
    chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry>>>,
    dragTriggerDistance: Float = 3f
) : BarLineChartTouchListener(
    chart,
    chart.viewPortHandler.matrixTouch,
    dragTriggerDistance
) {

    var isHighlightShow = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event and every action other than a move go to the base handler, so taps and long
        // presses are still detected.
        return when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                if (isHighlightShow) {
                    highlightAtTouchPoint(event)
                    true
                } else {
                    super.onTouch(v, event)
                }
            }
            else -> {
                super.onTouch(v, event)
            }
        }
    }

    /**
     * Records the highlight and calls the gesture listener with zero deltas; its onChartTranslate
     * highlights both charts.
     */
    private fun highlightAtTouchPoint(event: MotionEvent) {
        mChart.getHighlightByTouchPoint(event.x, event.y)?.let {
            mLastHighlighted = it
            mChart.onChartGestureListener?.onChartTranslate(event, 0f, 0f)
        }
    }
}
