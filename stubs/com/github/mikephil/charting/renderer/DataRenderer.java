// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the base of the data renderers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected final CombinedChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected XBounds mXBounds = new XBounds();

    protected DataRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        // MPAndroidChart also sets this paint's stroke width to 2; here it stays at Android's
        // default hairline width unless a renderer sets it.
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public abstract void drawData(Canvas c);
    public abstract void drawValues(Canvas c);
    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    /**
     * The library also requires the set to be visible and draws when only icons are enabled; this
     * stub checks just the values flag.
     */
    protected boolean shouldDrawValues(IBarLineScatterCandleBubbleDataSet<?> set) { return set.isDrawValuesEnabled(); }

    /**
     * The library also applies the set's value typeface here.
     */
    protected void applyValueTextStyle(IBarLineScatterCandleBubbleDataSet<?> set) { mValuePaint.setTextSize(set.getValueTextSize()); }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    /** Whether [e] is one of [set]'s entries. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet set) {
        return e != null && set.getEntryIndex(e) >= 0 && set.getEntryIndex(e) < set.getEntryCount() * mAnimator.getPhaseX();
    }

    /** Draws the entries of [set] in the visible x range as a polyline in its first colour. */
    protected void drawPolyline(Canvas c, IBarLineScatterCandleBubbleDataSet<? extends Entry> set, float lineWidth) {
        mXBounds.set(mChart, set);
        float[] pts = new float[(mXBounds.range + 1) * 2];
        for (int i = 0; i <= mXBounds.range; i++) {
            Entry e = set.getEntryForIndex(mXBounds.min + i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(lineWidth);
        mRenderPaint.setColor(set.getColor());
        for (int i = 0; i + 3 < pts.length; i += 2) c.drawLine(pts[i], pts[i + 1], pts[i + 2], pts[i + 3], mRenderPaint);
    }

    /** The range of entry indices of a data set that lies in the visible x range. */
    public class XBounds {
        public int min, max, range;

        public void set(CombinedChart chart, IBarLineScatterCandleBubbleDataSet<?> dataSet) {
            float low = chart.getLowestVisibleX(), high = chart.getHighestVisibleX();
            int count = dataSet.getEntryCount();
            min = 0;
            max = Math.max(count - 1, 0);
            for (int i = 0; i < count; i++) {
                float x = dataSet.getEntryForIndex(i).getX();
                if (x <= low) min = i;
                if (x >= high) { max = i; break; }
            }
            max = Math.max(max, min);
            range = (int) ((max - min) * mAnimator.getPhaseX());
        }
    }

}
