/* Stand-in for MPAndroidChart, not served here: draws the bars in their colours, with the x labels from the XAxis'
   ValueFormatter; no values, grid lines, y labels or description, and no zoom, so turning those off changes nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public abstract class BarLineChartBase<T extends BarData> extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new Description on each call, so setEnabled on it is lost; MPAndroidChart returns
     * the chart's own one.
     */
    public Description getDescription() {
        return new Description();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return yAxis;
    }

    /**
     * Same object as getAxisLeft here, where MPAndroidChart keeps separate left and right axes.
     */
    public YAxis getAxisRight() {
        return yAxis;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setData(T data) {
        this.data = data;
    }

    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float text = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        float max = 0;
        for (BarEntry entry : data.set.entries) {
            max = Math.max(max, entry.y);
        }
        float width = getWidth() / (float) data.set.entries.size();
        float bottom = getHeight() - text * 1.5f;
        for (int i = 0; i < data.set.entries.size(); i++) {
            BarEntry entry = data.set.entries.get(i);
            float center = width * (i + 0.5f);
            float top = bottom * (1 - (max == 0 ? 0 : entry.y / max));
            paint.setColor(data.set.colors[i % data.set.colors.length]);
            canvas.drawRect(center - width / 3, top, center + width / 3, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(xAxis.formatter.getFormattedValue(entry.x), center, getHeight() - text / 3, paint);
        }
    }
}
