// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the candle series of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData<CandleDataSet> {
    public CandleData(List<CandleDataSet> dataSets) { super(dataSets); }
    public CandleData(CandleDataSet... dataSets) { super(dataSets); }
}
