// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, an axis: its range, label entries, grid and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public float mAxisMinimum, mAxisMaximum, mAxisRange;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    private boolean mDrawLabels = true, mDrawGridLines = true, mDrawAxisLine = true;
    private int mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(count, 25));
        mForceLabels = force;
    }
    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }

    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public void resetAxisMaximum() { mCustomAxisMax = false; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    /** Sets the range from the data's, where no custom bound is set. */
    public void calculate(float dataMin, float dataMax) {
        // Unlike the library, this stub adds no spaceMin/spaceMax margin to the data bounds, which
        // the library does where those are set; equal bounds still widen by 1 each way here too.
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (min == max) { max += 1f; min -= 1f; }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }
}
