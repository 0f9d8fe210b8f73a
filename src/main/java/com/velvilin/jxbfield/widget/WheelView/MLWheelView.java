/*
 * Lets a string-based wheel picker hold any objects. setWheelData keeps the objects in mData and
 * gives the wheel only their display texts, taken from the adapter or from String.valueOf. The
 * listener maps the wheel's selected index back to the object at that index. setSkin and setStyle
 * change the inherited line paint, text colours and sizes. setStyle reads mSkin, so setSkin must
 * come first for a Holo border colour to apply.
 */
package com.velvilin.jxbfield.widget.WheelView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.velvilin.jxbfield.adapter.WheelView.MLArrayWheelAdapter;
import com.velvilin.jxbfield.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker over any objects: the adapter gives each object's text, the style its colours and
 * sizes, and the listener gets the selected position and object.
 */
public class MLWheelView extends WheelView {

    public enum Skin {
        Common, Holo, None
    }

    /**
     * Marks a colour field as unset, so a colour equal to this value cannot be applied through
     * WheelViewStyle.
     */
    private static final int UNSET = Integer.MIN_VALUE;

    /** Colours are ARGB values, sizes are sp; a field left as it is keeps the wheel's own look. */
    public static class WheelViewStyle {
        public int backgroundColor = UNSET;
        public int holoBorderColor = UNSET;
        /**
         * -1 marks sizes, alpha and zoom as unset. setStyle applies them only when positive, or
         * textAlpha when zero or more.
         */
        public int holoBorderWidth = -1;
        public int textColor = UNSET;
        public int selectedTextColor = UNSET;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;
    }

    private MLArrayWheelAdapter mAdapter;
    private Skin mSkin = Skin.None;
    private final List<Object> mData = new ArrayList<>();
    private OnWheelItemSelectedListener mListener;

    public MLWheelView(Context context) {
        super(context);
    }

    public MLWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set this before setWheelData: texts are computed there once, so a later adapter leaves the
     * shown texts unchanged.
     */
    public void setWheelAdapter(MLArrayWheelAdapter adapter) {
        mAdapter = adapter;
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        // Skin.None hides the lines with a fully transparent paint, and any other skin makes them
        // opaque again.
        mLinePaint.setAlpha(skin == Skin.None ? 0 : 255);
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        if (style.backgroundColor != UNSET) {
            setBackgroundColor(style.backgroundColor);
        }
        if (mSkin == Skin.Holo && style.holoBorderColor != UNSET) {
            mLinePaint.setColor(style.holoBorderColor);
        }
        if (style.holoBorderWidth > 0) {
            // Width is given in dp and scaled by display density, e.g. 2 on a density-3 screen
            // gives 6 px.
            mLinePaint.setStrokeWidth(style.holoBorderWidth * getResources().getDisplayMetrics().density);
        }
        if (style.textColor != UNSET) {
            mOuterTextColor = style.textColor;
        }
        // Alpha is applied to the current outer colour, so it also works on the wheel's own
        // colour. For example, textAlpha 0.5 gives alpha 127.
        if (style.textAlpha >= 0) {
            mOuterTextColor = Color.argb((int) (255 * style.textAlpha), Color.red(mOuterTextColor),
                    Color.green(mOuterTextColor), Color.blue(mOuterTextColor));
        }
        if (style.selectedTextColor != UNSET) {
            mCenterTextColor = style.selectedTextColor;
        }
        if (style.textSize > 0) {
            setTextSizeOuter(style.textSize);
        }
        if (style.selectedTextSize > 0) {
            // selectedTextZoom works only together with selectedTextSize, scaling it: 16 with zoom
            // 1.25 gives 20.
            setTextSizeCenter(style.selectedTextZoom > 0 ? style.selectedTextSize * style.selectedTextZoom : style.selectedTextSize);
        }
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        setVisibleItems(wheelSize);
    }

    public void setWheelData(List<?> data) {
        // Null data clears both the objects and the wheel's texts.
        mData.clear();
        List<String> texts = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
            for (Object o : data) {
                texts.add(mAdapter != null ? mAdapter.getItemText(o) : String.valueOf(o));
            }
        }
        setItems(texts, 0);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
        setOnItemSelectedListener((index, item) -> {
            // Indexes beyond the stored objects are ignored and not passed to the listener.
            if (mListener != null && index < mData.size()) {
                mListener.onItemSelected(index, mData.get(index));
            }
        });
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }
}
