/*
 * Marker for a highlighted entry whose data holds epoch milliseconds. It shows the entry as a full
 * year/month/day date in GMT+8 and draws along the chart's bottom edge.
 */
package com.privovio.androidflowbii.module.chart.markerview

import android.content.Context
import android.graphics.Canvas
import com.privovio.androidflowbii.R
import com.privovio.androidflowbii.databinding.MarkerViewChartBinding
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class XAxisDateMarkerView(context: Context, private val chartHeight: Float) :
    MarkerView(context, R.layout.marker_view_chart) {

    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).apply {
        timeZone = TimeZone.getTimeZone("GMT+8")
    }
    /**
     * One Date is reused on every refresh instead of being allocated for each highlight.
     */
    private val date = Date()
    private val binding: MarkerViewChartBinding = MarkerViewChartBinding.bind(
        findViewById(R.id.marker_root_constraintLayout)
    )

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        if (canvas == null) {
            return
        }

        // The marker is shifted left of the highlighted x by the text view's width and pinned to
        // the bottom (chartHeight minus its own height); posY only feeds the base offset.
        val offset = this.getOffsetForDrawingAtPoint(posX, posY)
        val saveId = canvas.save()
        // translate to the correct position and draw
        canvas.translate(
            posX + offset.x - binding.dataTextView.width,
            chartHeight - measuredHeight
        )
        // The single-argument View.draw renders the inflated layout onto the translated canvas; it
        // does not call this overload again.
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        // An entry whose data is not a Long keeps the previous text; e.g. 86400000 formats as
        // 1970/01/02 in GMT+8.
        val longValue = e?.data as? Long ?: return
        date.time = longValue
        binding.dataTextView.text = dateFormat.format(date)
    }
}
