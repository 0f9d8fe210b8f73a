// Stand-in for MPAndroidChart's BarChart: draws its bar data sets (grouped where groupBars placed them)
// with Canvas: value axes on the left and right, the x axis with its labels, grid lines, each bar in its
// set's colour and its value label above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawBarShadow;
    private boolean drawBorders;
    /**
     * The grid background starts on here, while MPAndroidChart's bar and line charts start with it
     * off.
     */
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private int maxVisibleValueCount = 100;

    /** Bars as last drawn, for taps: their pixel rectangles and [data set, entry] indexes. */
    private final List<RectF> barRects = new ArrayList<>();
    private final List<int[]> barIndexes = new ArrayList<>();

    // The ranges and area of the current drawing.
    private RectF content;
    private float xMin;
    private float xMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return data;
    }

    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    /**
     * The flag is only stored: nothing here zooms or drags the chart, unlike MPAndroidChart, whose
     * charts scale and scroll by touch.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Value labels are drawn only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Lays the data sets out side by side in groups from fromX (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            throw new IllegalStateException("groupBars needs data: call setData first");
        }
        data.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /** Bars run up from the x axis; HorizontalBarChart turns them to run right from it. */
    boolean isHorizontal() {
        return false;
    }

    private float[] yRange(YAxis axis) {
        float dataMin = data.getYMin(axis.getAxisDependency());
        float dataMax = data.getYMax(axis.getAxisDependency());
        // The library subtracts the axis's bottom space percentage from the data minimum and
        // rounds the range to tidy label steps; here the minimum is just the lower of zero and the
        // data minimum and only the top space is added, so data 0..80 with 10% top space gives
        // 0..88.
        float min = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : Math.min(0f, dataMin);
        float max = axis.getAxisMaximum() != null ? axis.getAxisMaximum()
                : dataMax + (dataMax - min) * axis.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    /** Pixel position along the x direction (across bars) of x value x. */
    private float xPixel(float x) {
        float f = (x - xMin) / (xMax - xMin);
        return isHorizontal() ? content.bottom - f * content.height() : content.left + f * content.width();
    }

    /** Pixel position along the value direction of value y in range. */
    private float yPixel(float y, float[] range) {
        float f = (y - range[0]) / (range[1] - range[0]);
        return isHorizontal() ? content.left + f * content.width() : content.bottom - f * content.height();
    }

    private float widestLabel(YAxis axis, float[] range) {
        float widest = 0;
        for (float value : labelValues(axis, range)) {
            widest = Math.max(widest, textPaint.measureText(axis.getValueFormatter().getFormattedValue(value)));
        }
        return widest;
    }

    private float[] labelValues(YAxis axis, float[] range) {
        int count = axis.getLabelCount();
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            // Labels split the range into labelCount evenly spaced values, both ends included,
            // where the library picks rounded intervals: range 0..88 with 5 labels gives 0, 22,
            // 44, 66, 88.
            values[i] = range[0] + (range[1] - range[0]) * i / (count - 1);
        }
        return values;
    }

    private List<Float> xLabelPositions() {
        List<Float> positions = new ArrayList<>();
        // The library caps x labels by the axis label count; here the step starts at the
        // granularity and doubles until at most 50 steps fit, so a range of 0..120 with
        // granularity 1 ends with a step of 4.
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        while ((xMax - xMin) / step > 50) {
            step *= 2;
        }
        float first = xAxis.isCenterAxisLabelsEnabled() ? xMin + step / 2f
                : (float) Math.ceil(xMin / step) * step;
        for (float p = first; p <= xMax + 1e-4f; p += step) {
            positions.add(p == 0f ? 0f : p);
        }
        return positions;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        boolean horizontal = isHorizontal();
        float barWidth = data.getBarWidth();
        // The x range is always widened by half a bar width on each side, which the library does
        // only after setFitBars(true); bars at x 0..4 with width 0.8 give -0.4..4.4.
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : data.getXMin() - barWidth / 2f;
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : data.getXMax() + barWidth / 2f;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float[] leftRange = yRange(axisLeft);
        float[] rightRange = yRange(axisRight);
        float pad = dp(4);

        // Room for the labels around the drawing area.
        content = new RectF(area.left + pad, area.top + dp(8), area.right - pad, area.bottom - pad);
        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        float leftLabels = axisLeft.isEnabled() && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART
                ? (horizontal ? textPaint.getFontSpacing() : widestLabel(axisLeft, leftRange)) + pad : 0;
        textPaint.setTextSize(dp(axisRight.getTextSize()));
        float rightLabels = axisRight.isEnabled() && axisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART
                ? (horizontal ? textPaint.getFontSpacing() : widestLabel(axisRight, rightRange)) + pad : 0;
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float xLabels = 0;
        if (xAxis.isEnabled()) {
            if (horizontal) {
                for (float p : xLabelPositions()) {
                    xLabels = Math.max(xLabels, textPaint.measureText(xAxis.getValueFormatter().getFormattedValue(p)));
                }
                xLabels += pad;
            } else {
                xLabels = textPaint.getFontSpacing() + pad;
            }
        }
        boolean xAtStart = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (horizontal) {
            content.top += leftLabels;
            content.bottom -= rightLabels;
            if (xAtStart) {
                content.left += xLabels;
            } else {
                content.right -= xLabels;
            }
        } else {
            content.left += leftLabels;
            content.right -= rightLabels;
            if (xAtStart) {
                content.bottom -= xLabels;
            } else {
                content.top += xLabels;
            }
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        drawValueAxis(canvas, axisLeft, leftRange, true);
        drawValueAxis(canvas, axisRight, rightRange, false);
        drawXAxis(canvas, xAtStart);

        // The bars, and their value labels.
        barRects.clear();
        barIndexes.clear();
        // The library compares the entry count with this limit times the current x zoom; with no
        // zoom here the limit is used as given.
        boolean drawValues = data.getEntryCount() < maxVisibleValueCount;
        ValueFormatter formatter = data.getValueFormatter();
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        for (int d = 0; d < data.getDataSetCount(); d++) {
            IBarDataSet set = data.getDataSetByIndex(d);
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
            float base = Math.max(range[0], Math.min(range[1], 0f));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float value = Math.max(range[0], Math.min(range[1], e.getY() * phaseY));
                float a = xPixel(e.getX() - barWidth / 2f);
                float b = xPixel(e.getX() + barWidth / 2f);
                float c = yPixel(base, range);
                float v = yPixel(value, range);
                RectF bar = horizontal
                        ? new RectF(Math.min(c, v), Math.min(a, b), Math.max(c, v), Math.max(a, b))
                        : new RectF(Math.min(a, b), Math.min(c, v), Math.max(a, b), Math.max(c, v));
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(horizontal ? new RectF(content.left, bar.top, content.right, bar.bottom)
                            : new RectF(bar.left, content.top, bar.right, content.bottom), paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                barRects.add(bar);
                barIndexes.add(new int[]{d, i});
                if (highlight != null && highlight.getDataSetIndex() == d && highlight.getX() == e.getX()) {
                    paint.setColor(Color.argb(90, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                if (drawValues) {
                    String label = formatter.getFormattedValue(e.getY());
                    if (label != null && !label.isEmpty()) {
                        if (horizontal) {
                            textPaint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(label, bar.right + dp(2),
                                    bar.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                        } else {
                            textPaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText(label, bar.centerX(), bar.top - dp(2), textPaint);
                        }
                    }
                }
            }
        }

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawValueAxis(Canvas canvas, YAxis axis, float[] range, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean horizontal = isHorizontal();
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        paint.setStrokeWidth(dp(0.5f));
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        for (float value : labelValues(axis, range)) {
            float p = yPixel(value, range);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                if (horizontal) {
                    canvas.drawLine(p, content.top, p, content.bottom, paint);
                } else {
                    canvas.drawLine(content.left, p, content.right, p, paint);
                }
            }
            String label = axis.getValueFormatter().getFormattedValue(value);
            if (horizontal) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float y = left ? content.top - dp(4) : content.bottom + dp(4) - textPaint.ascent();
                canvas.drawText(label, p, y, textPaint);
            } else {
                boolean alignRight = left != inside;
                textPaint.setTextAlign(alignRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? (inside ? content.left + dp(4) : content.left - dp(4))
                        : (inside ? content.right - dp(4) : content.right + dp(4));
                canvas.drawText(label, x, p - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            if (horizontal) {
                float y = left ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, paint);
            } else {
                float x = left ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, boolean atStart) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean horizontal = isHorizontal();
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        paint.setStrokeWidth(dp(0.5f));
        for (float position : xLabelPositions()) {
            float p = xPixel(position);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                if (horizontal) {
                    canvas.drawLine(content.left, p, content.right, p, paint);
                } else {
                    canvas.drawLine(p, content.top, p, content.bottom, paint);
                }
            }
            String label = xAxis.getValueFormatter().getFormattedValue(position);
            if (label == null) {
                continue;
            }
            if (horizontal) {
                textPaint.setTextAlign(atStart ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = atStart ? content.left - dp(4) : content.right + dp(4);
                canvas.drawText(label, x, p - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float y = atStart ? content.bottom + dp(2) - textPaint.ascent() : content.top - dp(2);
                canvas.drawText(label, p, y, textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            if (horizontal) {
                float x = atStart ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            } else {
                float y = atStart ? content.bottom : content.top;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        boolean horizontal = isHorizontal();
        for (int i = barRects.size() - 1; i >= 0; i--) {
            RectF bar = barRects.get(i);
            boolean across = horizontal ? y >= bar.top && y <= bar.bottom : x >= bar.left && x <= bar.right;
            boolean inContent = content != null && content.contains(x, y);
            if (across && inContent) {
                int[] index = barIndexes.get(i);
                BarEntry e = data.getDataSetByIndex(index[0]).getEntryForIndex(index[1]);
                return new Highlight(e.getX(), e.getY(), index[0]);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    @Override
    protected MPPointF markerPoint(Highlight h, Entry e) {
        for (int i = 0; i < barIndexes.size(); i++) {
            int[] index = barIndexes.get(i);
            if (index[0] == h.getDataSetIndex()
                    && data.getDataSetByIndex(index[0]).getEntryForIndex(index[1]) == e) {
                RectF bar = barRects.get(i);
                return isHorizontal() ? new MPPointF(bar.right, bar.centerY()) : new MPPointF(bar.centerX(), bar.top);
            }
        }
        return null;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (int d = 0; d < data.getDataSetCount(); d++) {
            IBarDataSet set = data.getDataSetByIndex(d);
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }
}
