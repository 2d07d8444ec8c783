// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the base of the axis renderers.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.text.DecimalFormat;

public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final AxisBase mAxis;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();
    protected Paint mAxisLinePaint = new Paint();
    protected final DecimalFormat mFormat = new DecimalFormat("#.##");

    protected AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setColor(Color.GRAY);
    }

    /** Label entries over [min, max]: [count] evenly spaced if forced, else at a round step. */
    public void computeAxis(float min, float max) {
        int count = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        float[] entries;
        if (range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            entries = new float[0];
        } else if (mAxis.isForceLabelsEnabled()) {
            entries = new float[count];
            for (int i = 0; i < count; i++) entries[i] = (float) (min + range / (count - 1) * i);
        } else {
            double raw = range / count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            // Rounds the raw step up within its power of ten: a range of 23 over 5 labels gives
            // raw 4.6, magnitude 1, step 5. The library also applies the axis granularity and
            // records the label decimals; this stub does neither.
            double step = Math.ceil(raw / magnitude) * magnitude;
            double first = Math.ceil(min / step) * step;
            int n = (int) Math.floor((max - first) / step) + 1;
            entries = new float[Math.max(n, 0)];
            for (int i = 0; i < entries.length; i++) entries[i] = (float) (first + step * i);
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
    }
}
