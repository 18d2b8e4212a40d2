// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart, not served by the registry): a labelled
// series of points with the styling values it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries = new ArrayList<>();
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color;
    private int fillColor;
    private int fillAlpha;
    private float lineWidth;
    private boolean drawFilled;
    private boolean drawValues = true;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> values, String label) {
        if (values != null) {
            entries.addAll(values);
        }
        this.label = label;
    }

    public String getLabel() { return label; }
    /**
     * Only appends the point, whereas MPAndroidChart also updates the set's minimum and maximum.
     */
    public boolean addEntry(Entry e) { return entries.add(e); }
    public int getEntryCount() { return entries.size(); }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public void setColor(int color) { this.color = color; }
    public void setFillColor(int color) { fillColor = color; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    /**
     * Kept as given, whereas MPAndroidChart clamps the width and converts it from dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
}
