package com.velvilin.jxbfield.adapter.WheelView;

import android.content.Context;

/**
 * Text source of an MLWheelView: shows each item as its text.
 */
public class MLArrayWheelAdapter {

    public MLArrayWheelAdapter(Context context) {
    }

    public String getItemText(Object item) {
        return item == null ? "" : item.toString();
    }
}
