// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.1.0), not served by the registries
// this build uses: only the members the project calls, the chart description (not drawn: the project turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase { }
