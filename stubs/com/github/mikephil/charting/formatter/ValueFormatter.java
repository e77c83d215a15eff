/* Stand-in for MPAndroidChart's label formatter (see BarLineChartBase). */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
