// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, draws line data as polylines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.text.DecimalFormat;

public class LineChartRenderer extends DataRenderer {
    /** Dashed lines are drawn on the chart's own canvas here, which this holds while drawing. */
    protected Canvas mBitmapCanvas;

    public LineChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        mBitmapCanvas = c;
        for (ILineDataSet set : data.getDataSets()) {
            // Sets are always drawn as straight segments, visible or not, whatever their line
            // mode; MPAndroidChart switches on the set's mode to draw stepped or cubic lines and
            // skips hidden sets.
            if (set.getEntryCount() > 0) drawLinear(c, set);
        }
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled()) drawLinearFill(c, dataSet, trans, mXBounds);
        drawPolyline(c, dataSet, dataSet.getLineWidth());
    }

    /** Fills the area between the line and the bottom of the content. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path path = new Path();
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            if (i == bounds.min) {
                path.moveTo((float) p.x, mViewPortHandler.contentBottom());
            }
            path.lineTo((float) p.x, (float) p.y);
            if (i == bounds.min + bounds.range) path.lineTo((float) p.x, mViewPortHandler.contentBottom());
        }
        path.close();
        Paint fill = new Paint(mRenderPaint);
        fill.setStyle(Paint.Style.FILL);
        // Uses the line colour at a fixed alpha of 85 down to the content bottom; MPAndroidChart
        // uses the set's fill colour and fill alpha, whose default is 85, down to its fill
        // formatter's line.
        fill.setColor(dataSet.getColor());
        fill.setAlpha(85);
        c.drawPath(path, fill);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        DecimalFormat format = new DecimalFormat("#.##");
        for (ILineDataSet set : data.getDataSets()) {
            if (!shouldDrawValues(set) || set.getEntryCount() < 1) continue;
            applyValueTextStyle(set);
            mXBounds.set(mChart, set);
            float[] pos = mChart.getTransformer(set.getAxisDependency()).generateTransformedValuesLine(
                    set, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            for (int j = 0; j + 1 < pos.length; j += 2) {
                if (!mViewPortHandler.isInBounds(pos[j], pos[j + 1])) continue;
                Entry e = set.getEntryForIndex(j / 2 + mXBounds.min);
                drawValue(c, format.format(e.getY()), pos[j], pos[j + 1] - set.getCircleRadius(), set.getColor());
            }
        }
    }

    /** A vertical line through each highlighted entry, in its data set's highlight colour. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            mHighlightPaint.setColor(set.getHighLightColor());
            c.drawLine((float) pix.x, mViewPortHandler.contentTop(), (float) pix.x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}
