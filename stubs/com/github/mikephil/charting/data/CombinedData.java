// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, line, bar and candle data shown together.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import java.util.ArrayList;
import java.util.List;

/** Holds one line, bar and candle data each; the data sets of all of them make its own. */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() { super(); }

    public void setData(LineData data) { mLineData = data; notifyDataChanged(); }
    public void setData(BarData data) { mBarData = data; notifyDataChanged(); }
    public void setData(CandleData data) { mCandleData = data; notifyDataChanged(); }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public CandleData getCandleData() { return mCandleData; }

    /** The data that are set, in drawing order: line, bar, candle. */
    public List<BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> getAllData() {
        List<BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        if (mCandleData != null) all.add(mCandleData);
        return all;
    }

    @Override public void notifyDataChanged() {
        if (mDataSets == null) return;
        mDataSets.clear();
        for (BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> data : getAllData()) {
            data.notifyDataChanged();
            mDataSets.addAll(data.getDataSets());
        }
        calcMinMax();
    }

    @Override public Entry getEntryForHighlight(Highlight highlight) {
        List<BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> all = getAllData();
        if (highlight.getDataIndex() < 0 || highlight.getDataIndex() >= all.size()) return null;
        // MPAndroidChart returns only an entry at exactly the highlight's x whose y equals its y
        // (any y when that is NaN), else null; this takes the nearest entry instead.
        return all.get(highlight.getDataIndex()).getEntryForHighlight(highlight);
    }
}
