// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, draws bar data as rectangles.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    public BarChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /** The pixel rectangle of [e]'s bar, from zero to its value. */
    private RectF barRect(BarEntry e, Transformer trans, float barWidth) {
        float[] pts = {e.getX() - barWidth / 2f, e.getY() * mAnimator.getPhaseY(), e.getX() + barWidth / 2f, 0f};
        trans.pointValuesToPixel(pts);
        RectF r = new RectF(pts[0], pts[1], pts[2], pts[3]);
        r.sort();
        return r;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        // Every data set is drawn, hidden or not; MPAndroidChart's renderers skip sets that are
        // not visible.
        for (BarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() < 1) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
                RectF r = barRect(set.getEntryForIndex(i), trans, data.getBarWidth());
                if (!mViewPortHandler.isInBoundsLeft(r.right) || !mViewPortHandler.isInBoundsRight(r.left)) continue;
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(r, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) { }

    /** An overlay on each highlighted bar. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (Highlight high : indices) {
            BarDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            RectF r = barRect(e, mChart.getTransformer(set.getAxisDependency()), data.getBarWidth());
            high.setDraw(r.centerX(), r.top);
            mHighlightPaint.setColor(set.getHighLightColor());
            // The inherited highlight paint is stroke style, so this outlines the bar at full
            // opacity, unlike MPAndroidChart, which fills it at the set's highlight alpha.
            c.drawRect(r, mHighlightPaint);
        }
    }
}
