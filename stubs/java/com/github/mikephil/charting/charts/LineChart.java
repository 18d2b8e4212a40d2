// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served by the registry): a plain view
// that holds its LineData; the chart is not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    private LineData data;
    private float viewX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    public void moveViewToX(float x) { viewX = x; }
}
