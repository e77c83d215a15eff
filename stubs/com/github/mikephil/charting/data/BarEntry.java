/* Stand-in for MPAndroidChart's bar entry (see BarLineChartBase). */
package com.github.mikephil.charting.data;

public class BarEntry {

    public final float x;
    public final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
