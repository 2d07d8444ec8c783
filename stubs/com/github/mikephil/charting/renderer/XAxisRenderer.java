// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, draws the x axis labels and line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        // Every position but TOP, including the inside and both-sided ones MPAndroidChart
        // supports, puts labels under the content here.
        float pos = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() - Utils.calcTextHeight(mAxisLabelPaint, "A") - Utils.convertDpToPixel(4f)
                : mViewPortHandler.contentBottom() + Utils.convertDpToPixel(4f);
        drawLabels(c, pos, MPPointF.getInstance(0.5f, 0f));
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /** Draws each label entry at its x, from [pos] downwards. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) positions[i * 2] = mXAxis.mEntries[i];
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            if (mViewPortHandler.isInBoundsX(positions[i * 2])) {
                // Labels use a fixed two-decimal format, not the axis' value formatter as in
                // MPAndroidChart.
                drawLabel(c, mFormat.format(mXAxis.mEntries[i]), positions[i * 2], pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    /** Draws [formattedLabel] centred on [x] with its top at [y]; no rotation is ever asked for. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // The anchor is ignored here; the library places the text by it.
        c.drawText(formattedLabel, x, y - mAxisLabelPaint.ascent(), mAxisLabelPaint);
    }
}
