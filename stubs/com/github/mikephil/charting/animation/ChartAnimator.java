// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, no animation is run.
package com.github.mikephil.charting.animation;

/** Animation phases of a chart; nothing animates here, so both stay at 1. */
public class ChartAnimator {
    public float getPhaseX() { return 1f; }
    public float getPhaseY() { return 1f; }
}
