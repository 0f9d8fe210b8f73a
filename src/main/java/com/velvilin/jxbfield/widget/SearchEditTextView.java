/*
 * An AppCompatEditText subclass with no behaviour of its own: its three constructors pass straight
 * to AppCompatEditText, so it inflates and acts as that widget.
 */
package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input of the search bars and opinion fields.
 */
public class SearchEditTextView extends AppCompatEditText {

    public SearchEditTextView(Context context) {
        super(context);
    }

    public SearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
