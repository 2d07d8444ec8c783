// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, a line series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineDataSet extends BarLineScatterCandleBubbleDataSet<Entry> implements ILineDataSet {
    private boolean mDrawCircles = true;
    private boolean mDrawFilled = false;
    /**
     * MPAndroidChart defaults to circle radius 8 and line width 2.5; this stub uses 4 and 1.
     */
    private float mCircleRadius = 4f;
    private float mLineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    /** No dash effect is ever set by the project. */
    @Override public boolean isDashedLineEnabled() { return false; }
    @Override public float getCircleRadius() { return mCircleRadius; }
    @Override public float getLineWidth() { return mLineWidth; }
}
