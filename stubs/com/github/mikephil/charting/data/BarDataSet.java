// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, a bar series.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    /** Bars stand on zero. */
    @Override protected float entryLow(BarEntry e) { return Math.min(0f, e.getY()); }
    /**
     * Unlike MPAndroidChart, zero always joins this range.
     */
    @Override protected float entryHigh(BarEntry e) { return Math.max(0f, e.getY()); }
}
