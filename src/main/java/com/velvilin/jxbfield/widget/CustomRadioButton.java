package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Tab radio button whose icon (its compound drawable) can be placed on any side of the text.
 */
public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the icon above (0), left of (1), right of (2) or below (3) the text.
     */
    public void setDirection(int direction) {
        Drawable icon = null;
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) {
                icon = d;
                break;
            }
        }
        if (icon == null) {
            return;
        }
        if (icon.getBounds().isEmpty()) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        setCompoundDrawables(direction == 1 ? icon : null, direction == 0 ? icon : null,
                direction == 2 ? icon : null, direction == 3 ? icon : null);
    }
}
