// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, a candle series.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;
import java.util.List;

public class CandleDataSet extends BarLineScatterCandleBubbleDataSet<CandleEntry> {
    private int mIncreasingColor = Color.GREEN, mDecreasingColor = Color.RED, mNeutralColor = Color.GRAY;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE, mDecreasingPaintStyle = Paint.Style.FILL;
    private float mShadowWidth = 3f;
    private boolean mShadowColorSameAsCandle = false;
    private float mHighlightLineWidth = 0.5f;
    private boolean mDrawHorizontalHighlight = true, mDrawVerticalHighlight = true;

    public CandleDataSet(List<CandleEntry> entries, String label) { super(entries, label); }

    @Override protected float entryLow(CandleEntry e) { return e.getLow(); }
    @Override protected float entryHigh(CandleEntry e) { return e.getHigh(); }

    public int getIncreasingColor() { return mIncreasingColor; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public int getDecreasingColor() { return mDecreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public int getNeutralColor() { return mNeutralColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    public float getShadowWidth() { return mShadowWidth; }
    /**
     * Stored as given; MPAndroidChart converts the width from dp to pixels.
     */
    public void setShadowWidth(float width) { mShadowWidth = width; }
    public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }
    /**
     * Likewise stored as given, without MPAndroidChart's dp-to-pixel conversion.
     */
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = width; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlight; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlight = enabled; }
    public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlight; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { mDrawVerticalHighlight = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHorizontalHighlight = enabled;
        mDrawVerticalHighlight = enabled;
    }
}
