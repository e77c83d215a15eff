/* Stand-in for MPAndroidChart's chart description, which the stand-in chart never draws (see BarLineChartBase). */
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
