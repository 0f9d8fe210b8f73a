// Stand-in for MPAndroidChart's PercentFormatter: shows a pie value as its share of the chart's total,
// with one decimal and " %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final PieChart chart;
    private final DecimalFormat format = new DecimalFormat("0.0");

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        PieData data = chart == null ? null : chart.getData();
        float total = data == null ? 0f : data.getYValueSum();
        float percent = total == 0f ? 0f : value / total * 100f;
        return format.format(percent) + " %";
    }
}
