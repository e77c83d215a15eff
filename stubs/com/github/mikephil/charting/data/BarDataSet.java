/* Stand-in for MPAndroidChart's bar data set (see BarLineChartBase). */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    public final List<BarEntry> entries;
    public int[] colors;

    public BarDataSet(List<BarEntry> entries, String label) {
        // The label is dropped here; MPAndroidChart keeps it.
        this.entries = new ArrayList<>(entries);
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }
}
