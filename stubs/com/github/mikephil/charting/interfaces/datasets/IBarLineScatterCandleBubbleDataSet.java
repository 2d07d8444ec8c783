// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, what the renderers read of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.List;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    T getEntryForXValue(float xValue, float closestToY);
    List<T> getEntriesForXValue(float xValue);
    int getEntryIndex(T e);
    YAxis.AxisDependency getAxisDependency();
    boolean isHighlightEnabled();
    int getHighLightColor();
    boolean isDrawValuesEnabled();
    float getValueTextSize();
    boolean isDrawIconsEnabled();
    MPPointF getIconsOffset();
    int getColor();
    int getColor(int index);
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
    void calcMinMax();
    /** Y range of the entries with x in [fromX, toX]: {min, max}, or null if there are none. */
    float[] calcMinMaxY(float fromX, float toX);
}
