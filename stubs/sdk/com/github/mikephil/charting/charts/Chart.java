// Stand-in for MPAndroidChart's Chart: a View that keeps its data, draws it (each chart kind draws its own
// values), its legend and, over a selected value, its marker. A tap selects the value under it and tells
// the value-selected listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T data;
    /**
     * The description is kept but never drawn in this stub, while MPAndroidChart draws its text,
     * by default in the bottom right corner, whenever the description is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private IMarker marker;
    private OnChartValueSelectedListener selectedListener;
    protected Highlight highlight;
    private Entry highlightedEntry;
    /** Share of each value drawn, run from 0 to 1 by animateY. */
    protected float phaseY = 1f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** Selects the first of the given values, or none for null or an empty array. */
    public void highlightValues(Highlight[] highs) {
        if (highs == null || highs.length == 0 || data == null) {
            highlight = null;
            highlightedEntry = null;
        } else {
            // Later highlights in the array are dropped here, unlike MPAndroidChart, which keeps
            // every given highlight and can draw a marker for each of them.
            highlight = highs[0];
            highlightedEntry = entryFor(highs[0]);
            if (highlightedEntry == null) {
                highlight = null;
            }
        }
        invalidate();
    }

    /** To be called after the data's entries changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Grows the values from 0 to their size over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the values inside the given area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** The value at pixel (x, y), or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** The entry a highlight names, or null. */
    protected abstract Entry entryFor(Highlight h);

    /** The pixel point a marker for the highlighted value is drawn at. */
    protected abstract MPPointF markerPoint(Highlight h, Entry e);

    /** Legend labels and their colours, in order. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        LegendDrawer legendDrawer = new LegendDrawer();
        legendDrawer.reserve(area);
        drawData(canvas, area);
        legendDrawer.draw(canvas);
        if (marker != null && highlight != null && highlightedEntry != null) {
            MPPointF point = markerPoint(highlight, highlightedEntry);
            if (point != null) {
                marker.draw(canvas, point.x, point.y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (data != null && Math.abs(event.getX() - downX) < dp(8) && Math.abs(event.getY() - downY) < dp(8)) {
                    select(highlightAt(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(Highlight h) {
        Entry entry = h == null ? null : entryFor(h);
        // Tapping the value that is already selected keeps it selected in this stub, whereas in
        // MPAndroidChart such a tap clears the selection and calls onNothingSelected.
        if (entry == null) {
            highlight = null;
            highlightedEntry = null;
            if (selectedListener != null) {
                selectedListener.onNothingSelected();
            }
        } else {
            highlight = h;
            highlightedEntry = entry;
            if (marker != null) {
                marker.refreshContent(entry, h);
            }
            if (selectedListener != null) {
                selectedListener.onValueSelected(entry, h);
            }
        }
        invalidate();
    }

    /** Lays out the legend, takes its room off the drawing area, and draws it. */
    private final class LegendDrawer {
        private final List<String> labels = new ArrayList<>();
        private final List<Integer> colors = new ArrayList<>();
        private float left;
        private float top;
        private float rowHeight;
        private float form;
        private float gap;

        void reserve(RectF area) {
            if (!legend.isEnabled()) {
                return;
            }
            List<String> allLabels = new ArrayList<>();
            List<Integer> allColors = new ArrayList<>();
            collectLegend(allLabels, allColors);
            for (int i = 0; i < allLabels.size(); i++) {
                if (allLabels.get(i) != null && !allLabels.get(i).isEmpty()) {
                    labels.add(allLabels.get(i));
                    colors.add(allColors.get(i));
                }
            }
            if (labels.isEmpty()) {
                return;
            }
            textPaint.setTextSize(dp(legend.getTextSize()));
            form = dp(legend.getFormSize());
            gap = dp(6);
            rowHeight = Math.max(form, textPaint.getFontSpacing()) + dp(4);
            boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
            float width = 0;
            for (String label : labels) {
                float item = form + gap + textPaint.measureText(label);
                // A horizontal legend is measured as one row that never wraps, whereas
                // MPAndroidChart breaks a horizontal legend into further rows when it grows wider
                // than the room it may take.
                width = horizontal ? width + item + gap * 2 : Math.max(width, item);
            }
            float height = horizontal ? rowHeight : rowHeight * labels.size();
            switch (legend.getHorizontalAlignment()) {
                case LEFT:
                    left = area.left;
                    break;
                case RIGHT:
                    left = area.right - width;
                    break;
                default:
                    left = area.centerX() - width / 2;
            }
            switch (legend.getVerticalAlignment()) {
                case TOP:
                    top = area.top;
                    break;
                case BOTTOM:
                    top = area.bottom - height;
                    break;
                default:
                    top = area.centerY() - height / 2;
            }
            if (horizontal) {
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    area.top += height;
                } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                    area.bottom -= height;
                }
            } else {
                if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                    area.left += width + gap;
                } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    area.right -= width + gap;
                }
            }
        }

        void draw(Canvas canvas) {
            if (labels.isEmpty()) {
                return;
            }
            boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
            textPaint.setTextSize(dp(legend.getTextSize()));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(legend.getTextColor());
            paint.setStyle(Paint.Style.FILL);
            float x = left;
            float y = top;
            for (int i = 0; i < labels.size(); i++) {
                float middle = y + rowHeight / 2;
                paint.setColor(colors.get(i));
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2, middle, form / 2, paint);
                } else {
                    canvas.drawRect(x, middle - form / 2, x + form, middle + form / 2, paint);
                }
                float textX = x + form + gap;
                canvas.drawText(labels.get(i), textX, middle - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                if (horizontal) {
                    x = textX + textPaint.measureText(labels.get(i)) + gap * 2;
                } else {
                    y += rowHeight;
                }
            }
        }
    }
}
