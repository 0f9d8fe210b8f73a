package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Locale;

/**
 * Bubble over a tapped bar showing its value: for type 0 an amount plotted in thousands
 * ("12.50k"), for type 1 a quantity ("12"). Its layout holds the TextView content_tv.
 */
public class ChartMarkerView extends MarkerView {

    private final TextView mContentTv;
    private final int mType;

    public ChartMarkerView(Context context, int layoutResource) {
        this(context, layoutResource, 0);
    }

    public ChartMarkerView(Context context, int layoutResource, int type) {
        super(context, layoutResource);
        mType = type;
        mContentTv = findViewById(com.velvilin.jxbfield.R.id.content_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (mContentTv != null) {
            mContentTv.setText(mType == 1 ? String.valueOf((int) e.getY())
                    : String.format(Locale.US, "%.2fk", e.getY()));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
