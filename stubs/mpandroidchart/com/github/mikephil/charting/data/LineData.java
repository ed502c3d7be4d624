/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.LineData), not served: the
 * data sets a LineChart draws.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    /**
     * Unlike MPAndroidChart, this works out no minimum or maximum of the values.
     */
    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
