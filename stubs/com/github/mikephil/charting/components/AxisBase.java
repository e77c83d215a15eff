/* Stand-in for MPAndroidChart's axis (see BarLineChartBase). */
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
