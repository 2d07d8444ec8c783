/*
 * Draws one horizontal bar split at the bid share of total volume, with bidPaint from the left
 * edge and askPaint to the right edge, and each side's rounded percentage centred in its part.
 * setVolume stores the volumes, computes the ratio and builds both rects from the current size,
 * then invalidates. onSizeChanged replays the last volumes so the rects follow a new size. onDraw
 * only paints what setVolume prepared and draws nothing while either rect is null.
 */
package com.privovio.androidflowbii.view.singlestock.fivedetail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.privovio.androidflowbii.R
import com.privovio.tools_android.extension.dpToPx
import java.math.RoundingMode
import java.text.DecimalFormat

class BidAskBarView(context: Context, attr: AttributeSet) : View(context, attr) {
    private val askPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.main_text_red)
    }

    private var bidPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.green_02)
    }

    private var textPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        textSize = 10.dpToPx().toFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * Bid share of the total, between 0 and 1 for non-negative volumes; both percentage labels
     * derive from it.
     */
    private var bidRatio = 0.0f

    private var bidWidth = 0.0f

    /**
     * Stays null until setVolume sees a non-zero total and is reset to null on a zero total, which
     * makes onDraw return early.
     */
    private var bidRect: Rect? = null

    private var askRect: Rect? = null

    /**
     * Last volumes given to setVolume, kept so onSizeChanged can rebuild the rects at the new
     * size.
     */
    private var lastBidVolume = 0L

    private var lastAskVolume = 0L

    /**
     * Formats a fraction as a whole percent; with HALF_UP, 0.625 gives "63%".
     */
    private val percentFormat = DecimalFormat("0%")

    init {
        percentFormat.roundingMode = RoundingMode.HALF_UP
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Width and height are 0 before layout, so rects built earlier have no size; rebuilding
        // here fits them to the real size.
        setVolume(lastBidVolume, lastAskVolume)
    }

    override fun onDraw(canvas: Canvas?) {
        val bidRect = bidRect ?: return
        val askRect = askRect ?: return
        canvas?.drawRect(bidRect, bidPaint)
        canvas?.drawRect(askRect, askPaint)
        val percentText = percentFormat.format(bidRatio)
        // Full ascent-to-descent text height; half of it is added to the vertical centre to place
        // the baseline.
        val baseLineHeight =
            textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent

        // 買進的百分比
        if ((bidRatio * 100).toInt() != 0) {
            // Skipped when the share truncates to 0 percent, e.g. a ratio of 0.004; x is the
            // middle of the bid part.
            canvas?.drawText(
                percentText,
                bidWidth / 2,
                (height / 2.0f) + (baseLineHeight / 2),
                textPaint
            )
        }

        // 賣出的百分比
        if (((1 - bidRatio) * 100).toInt() != 0) {
            // Formatted from the complement on its own, so the two labels can total 101, e.g.
            // 0.625 and 0.375 give 63% and 38%.
            val askPercent = percentFormat.format(1 - bidRatio)
            canvas?.drawText(
                askPercent,
                (width - bidWidth) / 2 + bidWidth,
                (height / 2.0f) + (baseLineHeight / 2),
                textPaint
            )
        }

    }

    fun setVolume(bidVolume: Long, askVolume: Long) {
        // Ratio of bid volume to total volume, e.g. bid 300 and ask 100 give 0.75. The view width
        // is read here; the rects are rebuilt whenever the size changes.
        lastBidVolume = bidVolume
        lastAskVolume = askVolume
        // A zero total clears both rects so nothing is drawn, and avoids a 0/0 NaN ratio.
        if (bidVolume + askVolume == 0L) {
            bidRect = null
            askRect = null
            invalidate()
            return
        }
        bidRatio = bidVolume.toFloat() / (bidVolume + askVolume).toFloat()
        bidWidth = width * bidRatio
        // Bid spans 0 to bidWidth and ask spans bidWidth to width, e.g. width 400 and ratio 0.75
        // give 0–300 and 300–400; both are inset by this view's top and bottom margins when its
        // layout params carry margins.
        bidRect = Rect(
            0,
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            bidWidth.toInt(),
            height - ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        )
        askRect = Rect(
            bidWidth.toInt(),
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
            width,
            height - ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        )
        invalidate()
    }
}
