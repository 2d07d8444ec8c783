/*
 * Draws a divider drawable between RecyclerView children, inset by four adjustable paddings.
 * getItemOffsets reserves a strip after each item, below it in VERTICAL and to its right
 * otherwise. onDraw paints the divider into that strip, using drawHorizontal for vertical lists
 * and drawVertical for horizontal ones. With no drawable set, no space is reserved and nothing is
 * drawn. Drawable and orientation are read on each layout and draw pass, so changes take effect on
 * the next pass.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.privovio.cunstomgroup.R
import kotlin.math.roundToInt

/**
 * RecyclerView ItemDecoration implementation for drawing a horizontal or vertical divider between the items of a
 * RecyclerView, inset by the configured padding.
 * <p>
 * It supports both VERTICAL and HORIZONTAL orientations.
 */
internal class PaddingDividerItemDecoration(
    context: Context,
    @DrawableRes drawable: Int,
    orientation: Int,
    @DimenRes paddingRes: Int = R.dimen.default_divider_zero_padding
) : RecyclerView.ItemDecoration() {

    private var drawable: Drawable? = ContextCompat.getDrawable(context, drawable)
    private var orientation: Int = orientation

    private val bounds: Rect = Rect()

    /**
     * Only paddingLeft reads the dimension resource, truncated by toInt. The other three start
     * with that value but are separate afterwards, so setting paddingLeft later leaves them
     * unchanged.
     */
    var paddingLeft: Int = context.resources.getDimension(paddingRes).toInt()

    var paddingRight: Int = paddingLeft

    var paddingTop: Int = paddingLeft

    var paddingBottom: Int = paddingLeft

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    /**
     * Any value other than HORIZONTAL or VERTICAL makes require throw IllegalArgumentException.
     */
    fun setOrientation(orientation: Int) {
        require(orientation == HORIZONTAL || orientation == VERTICAL) {
            "Invalid orientation. It should be either HORIZONTAL or VERTICAL"
        }
        this.orientation = orientation
    }

    /**
     * Draw a vertical divider
     */
    private fun drawVertical(
        canvas: Canvas,
        parent: RecyclerView
    ) {
        // Draws vertical lines for horizontal lists, spanning the parent's height minus the
        // paddings. For example, height 500, parent padding 10 on each side and paddingTop and
        // paddingBottom of 8 give top 18 and bottom 482 when clipToPadding is on.
        val leftDrawable = drawable ?: return

        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop + paddingTop
            bottom = parent.height - parent.paddingBottom - paddingBottom
            canvas.clipRect(
                parent.paddingLeft,
                top,
                parent.width - parent.paddingRight,
                bottom
            )
        } else {
            top = 0 + paddingTop
            bottom = parent.height - paddingBottom
        }

        val childCount = parent.childCount
        // childCount - 1 stops before the last attached child, so no divider follows the last
        // visible row or column.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationX keeps the divider with its child while the child animates. The
            // divider fills the last intrinsicWidth pixels of the decorated bounds, which is the
            // space getItemOffsets reserved.
            val right = bounds.right + child.translationX.roundToInt()
            val left = right - leftDrawable.intrinsicWidth
            leftDrawable.setBounds(left, top, right, bottom)
            leftDrawable.draw(canvas)
        }

        canvas.restore()
    }

    /**
     * Draw a horizontal divider
     */
    private fun drawHorizontal(
        canvas: Canvas,
        parent: RecyclerView
    ) {
        val topDrawable = drawable ?: return

        canvas.save()
        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft + paddingLeft
            right = parent.width - parent.paddingRight - paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0 + paddingLeft
            right = parent.width - paddingRight
        }

        val childCount = parent.childCount
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // For example, a decorated bottom of 120 with translationY 0.6, rounded to 1, and
            // intrinsicHeight 2 draws from 119 to 121.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - topDrawable.intrinsicHeight
            topDrawable.setBounds(left, top, right, bottom)
            topDrawable.draw(canvas)
        }

        canvas.restore()
    }

    /**
     * Space is reserved for every child, the last one included, although the draw loops skip the
     * last child.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val topDrawable = drawable
        if (topDrawable == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, topDrawable.intrinsicHeight)
        } else {
            outRect.set(0, 0, topDrawable.intrinsicWidth, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || drawable == null) {
            return
        }
        if (orientation == HORIZONTAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }
}
