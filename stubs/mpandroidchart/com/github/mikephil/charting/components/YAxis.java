/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.YAxis), not served:
 * a y axis whose lowest value can be fixed; the chart draws an enabled axis as a line at its side.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private boolean customAxisMin;
    private float axisMinimum;

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    /**
     * Stays 0 unless set; MPAndroidChart works it out from the data.
     */
    public float getAxisMinimum() {
        return axisMinimum;
    }
}
