// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, a chart view with x and two y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

/**
 * Holds its data, axes, viewport and highlights; draws grid, data (through its renderer), limit
 * lines, highlights, axis labels and the marker. Touches go to its touch listener.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected DataRenderer mRenderer;
    private MarkerView mMarker;
    private View.OnTouchListener mChartTouchListener;
    private OnChartGestureListener mGestureListener;
    private Highlight[] mIndicesToHighlight;
    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mScaleYEnabled = true, mHighlightPerDrag = true, mHighlightPerTap = true;
    private boolean mDoubleTapToZoom = true, mAutoScaleMinMax = false;
    private float mPendingMoveX = Float.NaN;

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The offsets stay fixed at 15dp on each side here, while the library recomputes them from
        // the legend and axis label sizes on each data change unless custom offsets are set.
        float offset = Utils.convertDpToPixel(15f);
        mViewPortHandler.restrainViewPort(offset, offset, offset, offset);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        setOnTouchListener(new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f));
    }

    public T getData() { return mData; }

    public void setData(T data) {
        // This stub gives the data sets no default value formatter, while the library's setData
        // gives one to each set that lacks a formatter.
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes the value ranges of the data and the axes. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        prepareMatrices();
    }

    private void calcMinMax(float fromX, float toX, boolean visibleOnly) {
        if (mData.getEntryCount() > 0) mXAxis.calculate(mData.getXMin(), mData.getXMax());
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = mData.getYMin(axis.getAxisDependency()), max = mData.getYMax(axis.getAxisDependency());
            if (visibleOnly) {
                min = Float.MAX_VALUE;
                max = -Float.MAX_VALUE;
                for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : mData.getDataSets()) {
                    float[] range = set.getAxisDependency() == axis.getAxisDependency() ? set.calcMinMaxY(fromX, toX) : null;
                    if (range == null) continue;
                    min = Math.min(min, range[0]);
                    max = Math.max(max, range[1]);
                }
            }
            if (min <= max) axis.calculate(min, max);
        }
    }

    private void prepareMatrices() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        prepareMatrices();
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, false);
        if (!Float.isNaN(mPendingMoveX)) moveViewToX(mPendingMoveX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        if (mAutoScaleMinMax) {
            calcMinMax(getLowestVisibleX(), getHighestVisibleX(), true);
            prepareMatrices();
        }
        // The legend, the description, the x-axis grid lines, the x-axis limit lines and the
        // y-axis lines are never drawn here, while the library's onDraw draws each of them when it
        // is enabled.
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        if (mIndicesToHighlight != null) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clip);
        mRenderer.drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawMarkers(canvas);
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null || !mViewPortHandler.isInBounds(h.getDrawX(), h.getDrawY())) continue;
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mChartTouchListener != null && mChartTouchListener.onTouch(this, event);
    }

    /**
     * This overrides View's setter, so a plain listener set by the app replaces the chart's own
     * gesture handling. The library takes its chart listener through a separate overload and
     * leaves View's listener alone.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) { mChartTouchListener = listener; }

    public View.OnTouchListener getOnTouchListener() { return mChartTouchListener; }

    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { mGestureListener = listener; }

    /** The nearest entry (of the highlightable data sets) to the touched x; of several, the nearest in y. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        List<? extends BarLineScatterCandleBubbleData<?>> all = allData();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int d = 0; d < all.size(); d++) {
            List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = all.get(d).getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(s);
                if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
                Transformer trans = getTransformer(set.getAxisDependency());
                Entry e = set.getEntryForXValue((float) trans.getValuesByTouchPoint(x, y).x, Float.NaN);
                MPPointD pix = trans.getPixelForValues(e.getX(), e.getY());
                float dx = Math.abs((float) pix.x - x), dy = Math.abs((float) pix.y - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), (float) pix.x, (float) pix.y, s, set.getAxisDependency());
                    best.setDataIndex(all.size() > 1 || isCombined() ? d : -1);
                }
            }
        }
        return best;
    }

    /** The data parts that highlights are looked up in; a single one unless combined. */
    protected List<? extends BarLineScatterCandleBubbleData<?>> allData() { return java.util.Collections.singletonList(mData); }

    protected boolean isCombined() { return false; }

    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }

    public void highlightValue(Highlight highlight) {
        mIndicesToHighlight = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public float getLowestVisibleX() {
        return Math.max(mXAxis.mAxisMinimum, (float) mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).x);
    }

    public float getHighestVisibleX() {
        return Math.min(mXAxis.mAxisMaximum, (float) mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()).x);
    }

    public void setVisibleXRangeMaximum(float maxXRange) { mViewPortHandler.setMinimumScaleX(mXAxis.mAxisRange / maxXRange); }
    public void setVisibleXRangeMinimum(float minXRange) { mViewPortHandler.setMaximumScaleX(mXAxis.mAxisRange / minXRange); }

    /** Pans so that [xValue] is at the left edge (as far as the limits allow); waits for the size if there is none yet. */
    public void moveViewToX(float xValue) {
        if (!mViewPortHandler.hasChartDimens()) {
            mPendingMoveX = xValue;
            return;
        }
        mPendingMoveX = Float.NaN;
        float[] pts = {xValue, 0f};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        android.graphics.Matrix save = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
        save.postTranslate(-(pts[0] - mViewPortHandler.offsetLeft()), 0f);
        mViewPortHandler.refresh(save, this, true);
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareMatrices();
    }

    public float getXChartMax() { return mXAxis.mAxisMaximum; }
    public float getXChartMin() { return mXAxis.mAxisMinimum; }
    public RectF getContentRect() { return mViewPortHandler.getContentRect(); }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public ChartAnimator getAnimator() { return mAnimator; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public YAxisRenderer getRendererLeftYAxis() { return mAxisRendererLeft; }
    public void setRendererLeftYAxis(YAxisRenderer renderer) { mAxisRendererLeft = renderer; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setRenderer(DataRenderer renderer) { mRenderer = renderer; }
    public MarkerView getMarker() { return mMarker; }
    public void setMarker(MarkerView marker) { mMarker = marker; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDrag; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDrag = enabled; }
    public boolean isHighlightPerTapEnabled() { return mHighlightPerTap; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTap = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoom; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMax = enabled; }
}
