// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the entries of one series with their style and value range.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> implements IBarLineScatterCandleBubbleDataSet<T> {
    protected final List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mValueTextSize = 17f;
    private MPPointF mIconsOffset = new MPPointF(0f, 0f);
    protected float mYMax, mYMin, mXMax, mXMin;

    public BarLineScatterCandleBubbleDataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        calcMinMax();
    }

    /** The low and high value an entry spans. */
    protected float entryLow(T e) { return e.getY(); }
    protected float entryHigh(T e) { return e.getY(); }

    @Override public void calcMinMax() {
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        for (T e : mEntries) {
            mYMin = Math.min(mYMin, entryLow(e));
            mYMax = Math.max(mYMax, entryHigh(e));
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
    }

    /**
     * MPAndroidChart's version returns nothing and instead resets the set's own y min and max to
     * this range; this one leaves those fields alone.
     */
    @Override public float[] calcMinMaxY(float fromX, float toX) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (T e : mEntries) {
            if (e.getX() < fromX || e.getX() > toX) continue;
            min = Math.min(min, entryLow(e));
            max = Math.max(max, entryHigh(e));
        }
        return min > max ? null : new float[]{min, max};
    }

    @Override public String getLabel() { return mLabel; }
    @Override public int getEntryCount() { return mEntries.size(); }
    @Override public T getEntryForIndex(int index) {
        return index >= 0 && index < mEntries.size() ? mEntries.get(index) : null;
    }

    /** The entry nearest to [xValue]; among equally near ones, the one nearest to [closestToY] (unless NaN). */
    @Override public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        for (T e : mEntries) {
            if (best == null) { best = e; continue; }
            float dx = Math.abs(e.getX() - xValue), bestDx = Math.abs(best.getX() - xValue);
            if (dx < bestDx || (dx == bestDx && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    @Override public List<T> getEntriesForXValue(float xValue) {
        List<T> found = new ArrayList<>();
        for (T e : mEntries) if (e.getX() == xValue) found.add(e);
        return found;
    }

    @Override public int getEntryIndex(T e) { return mEntries.indexOf(e); }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public float getValueTextSize() { return mValueTextSize; }
    /**
     * Stored as given; MPAndroidChart converts the size from dp to pixels.
     */
    public void setValueTextSize(float size) { mValueTextSize = size; }
    @Override public boolean isDrawIconsEnabled() { return mDrawIcons; }
    @Override public MPPointF getIconsOffset() { return mIconsOffset; }
    @Override public int getColor() { return mColors.get(0); }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }
    public void setColor(int color) { mColors = new ArrayList<>(Collections.singletonList(color)); }
    /**
     * An empty list keeps the old colors here; MPAndroidChart takes any list as given.
     */
    public void setColors(List<Integer> colors) { mColors = colors.isEmpty() ? mColors : colors; }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }

    @Override public String toString() { return "DataSet " + mLabel + ", entries: " + mEntries.size(); }
}
