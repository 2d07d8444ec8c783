// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, a chart of line, bar and candle data together.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import java.util.Collections;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context) { this(context, null, 0); }
    public CombinedChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }

    @Override
    protected List<? extends BarLineScatterCandleBubbleData<?>> allData() {
        return mData == null ? Collections.<BarLineScatterCandleBubbleData<?>>emptyList() : mData.getAllData();
    }

    @Override
    protected boolean isCombined() { return true; }
}
