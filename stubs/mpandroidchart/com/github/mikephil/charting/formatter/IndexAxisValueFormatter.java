/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.IndexAxisValueFormatter),
 * not served: x axis labels taken from a list by the (rounded) x value as index.
 */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values == null ? new ArrayList<String>() : new ArrayList<>(values);
    }

    /**
     * Unlike MPAndroidChart, this takes no AxisBase argument.
     */
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
