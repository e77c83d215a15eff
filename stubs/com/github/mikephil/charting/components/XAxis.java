/* Stand-in for MPAndroidChart's x axis (see BarLineChartBase): a label under each bar, from its formatter. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public ValueFormatter formatter;

    public void setPosition(XAxisPosition position) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }
}
