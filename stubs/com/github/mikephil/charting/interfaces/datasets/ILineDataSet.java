// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, what the line renderer reads of a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
    boolean isDashedLineEnabled();
    boolean isDrawFilledEnabled();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    float getLineWidth();
}
