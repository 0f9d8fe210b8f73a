// Stand-in for MPAndroidChart's ViewPortHandler: the zoom limits of a chart. The stand-in charts are
// drawn unzoomed, so the limits are only kept.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float minScaleY = 1f;
    private float maxScaleY = Float.MAX_VALUE;

    public void setMinMaxScaleX(float min, float max) {
        minScaleX = Math.max(1f, min);
        maxScaleX = Math.max(minScaleX, max);
    }

    public void setMinMaxScaleY(float min, float max) {
        minScaleY = Math.max(1f, min);
        maxScaleY = Math.max(minScaleY, max);
    }
}
