// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the bar series of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<BarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) { super(dataSets); }
    public BarData(BarDataSet... dataSets) { super(dataSets); }

    /** Width of a bar in x units. */
    public float getBarWidth() { return mBarWidth; }
}
