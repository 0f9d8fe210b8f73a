// Stand-in for MPAndroidChart's PieChart: draws its slices with Canvas from the top clockwise, each in its
// colour with its value label, with the centre hole and the see-through ring around it; a selected slice
// moves out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;

    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;

    // The circle of the current drawing.
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Radius of the centre hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Radius of the see-through ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    private float[] sweeps() {
        PieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        float[] sweeps = new float[set.getEntryCount()];
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = total <= 0 ? 0 : set.getEntryForIndex(i).getValue() / total * 360f * phaseY;
        }
        return sweeps;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = data.getDataSet();
        float shift = dp(set.getSelectionShift());
        centerX = area.centerX();
        centerY = area.centerY();
        radius = Math.min(area.width(), area.height()) / 2f - shift;
        if (radius <= 0) {
            return;
        }
        float holeRadius = radius * holeRadiusPercent / 100f;
        float[] sweeps = sweeps();
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = START_ANGLE;
        for (int i = 0; i < sweeps.length; i++) {
            float sweep = sweeps[i];
            if (sweep > 0) {
                float cx = centerX;
                float cy = centerY;
                if (highlight != null && (int) highlight.getX() == i) {
                    double middle = Math.toRadians(angle + sweep / 2);
                    cx += (float) Math.cos(middle) * shift;
                    cy += (float) Math.sin(middle) * shift;
                }
                paint.setColor(set.getColor(i));
                float drawn = sweeps.length > 1 ? Math.max(0, sweep - gap) : sweep;
                RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
                canvas.drawArc(oval, angle + (sweep - drawn) / 2, drawn, true, paint);
            }
            angle += sweep;
        }

        // The see-through ring, then the hole.
        float ringRadius = radius * transparentCircleRadiusPercent / 100f;
        if (ringRadius > holeRadius) {
            Path ring = new Path();
            ring.setFillType(Path.FillType.EVEN_ODD);
            ring.addCircle(centerX, centerY, ringRadius, Path.Direction.CW);
            ring.addCircle(centerX, centerY, holeRadius, Path.Direction.CW);
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawPath(ring, paint);
        }
        if (holeRadius > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, holeRadius, paint);
        }

        // Value labels in the middle of each slice's band.
        ValueFormatter formatter = data.getValueFormatter();
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = holeRadius > 0 ? (radius + holeRadius) / 2f : radius * 0.7f;
        angle = START_ANGLE;
        for (int i = 0; i < sweeps.length; i++) {
            if (sweeps[i] > 0) {
                double middle = Math.toRadians(angle + sweeps[i] / 2);
                // Only the formatted values are drawn on the slices here; MPAndroidChart's
                // PieChart by default also draws each entry's label on its slice, while this stub
                // shows those labels in the legend alone.
                String label = formatter.getFormattedValue(set.getEntryForIndex(i).getValue());
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, centerX + (float) Math.cos(middle) * labelRadius,
                            centerY + (float) Math.sin(middle) * labelRadius
                                    - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                }
            }
            angle += sweeps[i];
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        double distance = Math.hypot(x - centerX, y - centerY);
        if (radius <= 0 || distance > radius || distance < radius * holeRadiusPercent / 100f) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        double fromStart = ((angle - START_ANGLE) % 360 + 360) % 360;
        float[] sweeps = sweeps();
        float end = 0;
        for (int i = 0; i < sweeps.length; i++) {
            end += sweeps[i];
            if (fromStart < end) {
                return new Highlight(i, data.getDataSet().getEntryForIndex(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        int index = (int) h.getX();
        PieDataSet set = data.getDataSet();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected MPPointF markerPoint(Highlight h, Entry e) {
        float[] sweeps = sweeps();
        int index = (int) h.getX();
        float angle = START_ANGLE;
        for (int i = 0; i < index && i < sweeps.length; i++) {
            angle += sweeps[i];
        }
        double middle = Math.toRadians(angle + (index < sweeps.length ? sweeps[index] / 2 : 0));
        return new MPPointF(centerX + (float) Math.cos(middle) * radius * 0.7f,
                centerY + (float) Math.sin(middle) * radius * 0.7f);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            labels.add(entry.getLabel());
            colors.add(set.getColor(i));
        }
    }
}
