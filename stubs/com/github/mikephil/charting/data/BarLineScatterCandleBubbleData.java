// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the data sets of a chart and their value range per axis.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarLineScatterCandleBubbleData<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    protected float mXMin, mXMax, mLeftMin, mLeftMax, mRightMin, mRightMax;

    public BarLineScatterCandleBubbleData() { this(new ArrayList<T>()); }

    @SafeVarargs
    public BarLineScatterCandleBubbleData(T... dataSets) { this(new ArrayList<>(Arrays.asList(dataSets))); }

    public BarLineScatterCandleBubbleData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        for (T set : mDataSets) set.calcMinMax();
        calcMinMax();
    }

    protected void calcMinMax() {
        mXMin = mLeftMin = mRightMin = Float.MAX_VALUE;
        mXMax = mLeftMax = mRightMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftMin = Math.min(mLeftMin, set.getYMin());
                mLeftMax = Math.max(mLeftMax, set.getYMax());
            } else {
                mRightMin = Math.min(mRightMin, set.getYMin());
                mRightMax = Math.max(mRightMax, set.getYMax());
            }
        }
    }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }
    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    /**
     * With no left-axis entries this returns Float.MAX_VALUE (and getYMax its negative);
     * MPAndroidChart then falls back to the right axis's value, and the same the other way round.
     */
    public float getYMin(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftMin : mRightMin; }
    public float getYMax(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftMax : mRightMax; }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }
}
