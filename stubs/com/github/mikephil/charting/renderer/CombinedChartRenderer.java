// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, draws combined data through its sub-renderers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;

/** Starts with a line, bar and candle renderer, in that order; each draws its part of the data. */
public class CombinedChartRenderer extends DataRenderer {
    protected final List<DataRenderer> mRenderers = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // With lines first, bars and candles paint over lines; MPAndroidChart's default draw order
        // is bars, bubbles, lines, candles, scatter, and it makes renderers only for data the
        // chart holds.
        mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
        mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
        mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
    }

    public List<DataRenderer> getSubRenderers() { return mRenderers; }

    @Override
    public void drawData(Canvas c) { for (DataRenderer r : mRenderers) r.drawData(c); }

    @Override
    public void drawValues(Canvas c) { for (DataRenderer r : mRenderers) r.drawValues(c); }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (mChart.getData() == null) return;
        for (DataRenderer r : mRenderers) {
            Object data = r instanceof LineChartRenderer ? mChart.getLineData()
                    : r instanceof BarChartRenderer ? mChart.getBarData() : mChart.getCandleData();
            // Each renderer gets only the highlights of its own data.
            int dataIndex = mChart.getData().getAllData().indexOf(data);
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1) own.add(h);
            r.drawHighlighted(c, own.toArray(new Highlight[0]));
        }
    }
}
