/*
 * Draws one bar whose length is volume divided by maxVolume times the view width, anchored to the
 * right edge for BID and the left edge for ASK, between the top and bottom padding.
 * setBidAskVolume stores the values, picks the colour from the type and invalidates so that onDraw
 * repaints.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.privovio.androidflowbii.R

class BidAskPercentView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var volume: Long = 0
    private var maxVolume: Long = 0
    private var color: Int = 0
    private var buySellType: String = ""

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        // Nothing is drawn until a non-zero maxVolume is set, which also keeps the next division
        // safe.
        if (maxVolume == 0L) {
            return
        }
        // E.g. width 200, volume 30 and maxVolume 120 give 50 pixels.
        val finalWidth = width.toFloat() * volume / maxVolume

        val rectDrawable = RectF()
        rectDrawable.top = (0 + paddingTop).toFloat()
        rectDrawable.bottom = (height - paddingBottom).toFloat()


        // Any type other than BID or ASK leaves left and right at 0, so nothing visible is drawn.
        if (buySellType == FiveDetailAdapter.BID) {
            rectDrawable.left = width - finalWidth
            rectDrawable.right = width.toFloat()
        } else if (buySellType == FiveDetailAdapter.ASK) {
            rectDrawable.left = 0f
            rectDrawable.right = finalWidth
        }

        val paint = Paint()
        paint.color = color
        canvas?.drawRect(rectDrawable, paint)
    }

    fun setBidAskVolume(volume: Long, maxVolume: Long, buySellType: String) {
        this.volume = volume
        this.maxVolume = maxVolume
        this.buySellType = buySellType
        color = ContextCompat.getColor(
            context,
            if (buySellType == FiveDetailAdapter.BID) R.color.main_text_red else R.color.green_02
        )
        invalidate()
    }
}
