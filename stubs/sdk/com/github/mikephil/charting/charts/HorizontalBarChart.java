// Stand-in for MPAndroidChart's HorizontalBarChart: a BarChart whose bars run right from the x axis,
// with x = 0 at the bottom, the x labels at the side, the left value axis on top and the right one below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    boolean isHorizontal() {
        return true;
    }
}
