// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the highlighted value of a chart.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

/** A highlighted value: its x/y, where it was touched, which data (of a combined chart) and data set. */
public class Highlight {
    private final float mX, mY, mXPx, mYPx;
    private final int mDataSetIndex;
    private int mDataIndex = -1;
    private final YAxis.AxisDependency mAxis;
    private float mDrawX, mDrawY;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        mX = x; mY = y; mXPx = xPx; mYPx = yPx; mDataSetIndex = dataSetIndex; mAxis = axis;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getXPx() { return mXPx; }
    public float getYPx() { return mYPx; }
    public int getDataSetIndex() { return mDataSetIndex; }
    public int getDataIndex() { return mDataIndex; }
    public void setDataIndex(int dataIndex) { mDataIndex = dataIndex; }
    public YAxis.AxisDependency getAxis() { return mAxis; }
    public void setDraw(float x, float y) { mDrawX = x; mDrawY = y; }
    public float getDrawX() { return mDrawX; }
    public float getDrawY() { return mDrawY; }

    public boolean equalTo(Highlight h) {
        return h != null && mX == h.mX && mDataSetIndex == h.mDataSetIndex && mDataIndex == h.mDataIndex;
    }
}
