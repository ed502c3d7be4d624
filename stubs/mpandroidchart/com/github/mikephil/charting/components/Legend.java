/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Legend), not served:
 * while enabled the chart draws each data set's colour and label under the chart.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
