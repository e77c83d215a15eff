/* Stand-in for MPAndroidChart's bar data (see BarLineChartBase). */
package com.github.mikephil.charting.data;

public class BarData {

    public final BarDataSet set;

    public BarData(BarDataSet set) {
        this.set = set;
    }

    public void setValueTextSize(float size) {
    }
}
