// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the chart's content area and touch matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The content rectangle inside the chart's offsets and the touch matrix (zoom and pan), kept within
 * its scale limits so the content always covers the rectangle.
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mMinScaleX = 1f, mMaxScaleX = Float.MAX_VALUE, mMinScaleY = 1f, mMaxScaleY = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom);
    }

    public boolean hasChartDimens() { return mChartWidth > 0 && mChartHeight > 0; }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mOffsetLeft = left; mOffsetTop = top; mOffsetRight = right; mOffsetBottom = bottom;
        mContentRect.set(left, top, mChartWidth - right, mChartHeight - bottom);
    }

    public float offsetLeft() { return mOffsetLeft; }
    public float offsetRight() { return mOffsetRight; }
    public float offsetTop() { return mOffsetTop; }
    public float offsetBottom() { return mOffsetBottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }
    public Matrix getMatrixTouch() { return mMatrixTouch; }

    public float getScaleX() { mMatrixTouch.getValues(mValues); return mValues[Matrix.MSCALE_X]; }

    public void setMinimumScaleX(float xScale) { mMinScaleX = Math.max(xScale, 1f); limitTransAndScale(mMatrixTouch); }
    public void setMaximumScaleX(float xScale) { mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale; limitTransAndScale(mMatrixTouch); }

    /** Takes [newMatrix] as the touch matrix within the limits, writes the result back to it and redraws if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // A matrix set from itself would be cleared first, so the touch matrix itself is not copied.
        if (newMatrix != mMatrixTouch) mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate) chart.invalidate();
        if (newMatrix != mMatrixTouch) newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    public void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float scaleY = Math.min(Math.max(mMinScaleY, mValues[Matrix.MSCALE_Y]), mMaxScaleY);
        float maxTransX = -mContentRect.width() * (scaleX - 1f);
        float maxTransY = mContentRect.height() * (scaleY - 1f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        // Panning is held within the content edges here; MPAndroidChart widens both pan bounds by
        // the drag offsets set with setDragOffsetX and setDragOffsetY, which this stub does not
        // have.
        mValues[Matrix.MTRANS_X] = Math.min(Math.max(mValues[Matrix.MTRANS_X], maxTransX), 0f);
        mValues[Matrix.MTRANS_Y] = Math.max(Math.min(mValues[Matrix.MTRANS_Y], maxTransY), 0f);
        matrix.setValues(mValues);
    }

    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
    public boolean isInBoundsY(float y) { return isInBoundsTop(y) && isInBoundsBottom(y); }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return mContentRect.right >= ((int) (x * 100f)) / 100f - 1; }
    public boolean isInBoundsTop(float y) { return mContentRect.top <= y; }
    public boolean isInBoundsBottom(float y) { return mContentRect.bottom >= ((int) (y * 100f)) / 100f; }
}
