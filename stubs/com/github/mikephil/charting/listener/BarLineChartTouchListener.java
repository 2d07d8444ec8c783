// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, drag, pinch zoom, taps and long press on a chart.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Turns touches into changes of the chart's touch matrix (drag, x/y pinch zoom) and taps into
 * highlights, telling the chart's gesture listener of each.
 */
public class BarLineChartTouchListener extends ChartTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, POST_ZOOM = 3;

    protected BarLineChartBase<?> mChart;
    private final Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final float mDragTriggerDist;
    private final GestureDetector mGestureDetector;
    private int mTouchMode = NONE;
    private float mStartX, mStartY, mSavedXDist, mSavedYDist, mMidX, mMidY;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        mChart = chart;
        mMatrix = touchMatrix;
        mDragTriggerDist = dragTriggerDistance;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    private OnChartGestureListener listener() { return mChart.getOnChartGestureListener(); }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener() != null) listener().onChartGestureStart(event, mLastGesture);
                mSavedMatrix.set(mMatrix);
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mSavedMatrix.set(mMatrix);
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    mSavedYDist = Math.abs(event.getY(0) - event.getY(1));
                    mMidX = (event.getX(0) + event.getX(1)) / 2f - mChart.getViewPortHandler().offsetLeft();
                    mMidY = -(mChart.getViewPortHandler().getChartHeight() - (event.getY(0) + event.getY(1)) / 2f
                            - mChart.getViewPortHandler().offsetBottom());
                    mTouchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    float dX = event.getX() - mStartX, dY = event.getY() - mStartY;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postTranslate(dX, dY);
                    mLastGesture = ChartGesture.DRAG;
                    if (listener() != null) listener().onChartTranslate(event, dX, dY);
                } else if (mTouchMode == ZOOM && event.getPointerCount() >= 2) {
                    // X always scales here; MPAndroidChart skips an axis whose scaling is off and,
                    // without pinch zoom, scales only one axis.
                    float scaleX = mSavedXDist > 10f ? Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist : 1f;
                    float scaleY = mChart.isScaleYEnabled() && mSavedYDist > 10f
                            ? Math.abs(event.getY(0) - event.getY(1)) / mSavedYDist : 1f;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postScale(scaleX, scaleY, mMidX, mMidY);
                    mLastGesture = ChartGesture.PINCH_ZOOM;
                    if (listener() != null) listener().onChartScale(event, scaleX, scaleY);
                } else if (mTouchMode == NONE && Math.hypot(event.getX() - mStartX, event.getY() - mStartY) > mDragTriggerDist) {
                    // Highlight-per-drag always wins here; MPAndroidChart pans only if dragging is
                    // enabled and the chart is zoomed in or offset, highlighting otherwise.
                    if (mChart.isHighlightPerDragEnabled()) {
                        mLastHighlighted = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                        mChart.highlightValue(mLastHighlighted);
                    } else {
                        mTouchMode = DRAG;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = POST_ZOOM;
                break;
            // This only ends the gesture; MPAndroidChart can also let a drag glide on with
            // deceleration when enabled.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                if (listener() != null) listener().onChartGestureEnd(event, mLastGesture);
                break;
            default:
                break;
        }
        mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        if (listener() != null) listener().onChartLongPressed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        if (listener() != null) listener().onChartSingleTapped(e);
        if (mChart.isHighlightPerTapEnabled()) {
            Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
            mLastHighlighted = h == null || h.equalTo(mLastHighlighted) ? null : h;
            mChart.highlightValue(mLastHighlighted);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        if (listener() != null) listener().onChartDoubleTapped(e);
        if (mChart.isDoubleTapToZoomEnabled()) {
            // Only x grows here; MPAndroidChart's double tap zooms y by 1.4 too when y scaling is
            // enabled.
            mMatrix.postScale(1.4f, 1f, e.getX() - mChart.getViewPortHandler().offsetLeft(), 0f);
            mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        if (listener() != null) listener().onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
