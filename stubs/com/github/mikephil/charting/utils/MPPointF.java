// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, a float point (not pooled).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) { this.x = x; this.y = y; }

    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
    public static MPPointF getInstance(MPPointF copy) { return new MPPointF(copy.x, copy.y); }
    /** Instances are not pooled, so there is nothing to give back. */
    public static void recycleInstance(MPPointF instance) { }
}
