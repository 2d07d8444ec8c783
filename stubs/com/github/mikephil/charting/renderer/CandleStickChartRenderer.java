// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, draws candle data as shadow lines and body rectangles.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends DataRenderer {
    public CandleStickChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        float phaseY = mAnimator.getPhaseY();
        for (CandleDataSet set : data.getDataSets()) {
            if (set.getEntryCount() < 1) continue;
            mXBounds.set(mChart, set);
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
                // The body spans x ± 0.4 whatever the set's bar space, which in MPAndroidChart
                // narrows it from x ± 0.5; 0.4 matches that library's default bar space of 0.1.
                CandleEntry e = set.getEntryForIndex(i);
                // shadow x, high, x, low, then body left, open, right, close
                float[] pts = {e.getX(), e.getHigh() * phaseY, e.getX(), e.getLow() * phaseY,
                        e.getX() - 0.4f, e.getOpen() * phaseY, e.getX() + 0.4f, e.getClose() * phaseY};
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                int color;
                Paint.Style style;
                if (e.getOpen() > e.getClose()) {
                    color = set.getDecreasingColor();
                    style = set.getDecreasingPaintStyle();
                } else if (e.getOpen() < e.getClose()) {
                    color = set.getIncreasingColor();
                    style = set.getIncreasingPaintStyle();
                } else {
                    color = set.getNeutralColor();
                    style = Paint.Style.STROKE;
                }
                // Without a shared candle colour the shadow takes the set's first colour, not its
                // shadow colour as in MPAndroidChart; the shadow is also one line from high to low
                // through the body, where the library draws two segments that stop at the body.
                mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor());
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(set.getShadowWidth());
                c.drawLine(pts[0], pts[1], pts[2], pts[3], mRenderPaint);
                mRenderPaint.setColor(color);
                mRenderPaint.setStyle(style);
                c.drawRect(pts[4], Math.min(pts[5], pts[7]), pts[6], Math.max(pts[5], pts[7]), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) { }

    /** Highlight lines through the middle of each highlighted candle's shadow. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = mChart.getCandleData();
        if (data == null) return;
        for (Highlight high : indices) {
            CandleDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), (e.getLow() + e.getHigh()) / 2f * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    /** The vertical and horizontal lines through (x, y) that [set] asks for. */
    protected void drawHighlightLines(Canvas c, float x, float y, CandleDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }
}
