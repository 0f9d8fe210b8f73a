/*
 * Builds a whole dialog in code inside the constructor. A vertical white LinearLayout stacks a
 * title, a text inside a ScrollView, an EditText and a confirm button. The three booleans turn the
 * text, the button and the input on or off by setting them GONE, while every view is still
 * created. The listener is attached separately through setOnComfirmListnner, and show centres the
 * popup in the anchor's window. Only mInputEt is kept as a field, because the confirm handler
 * reads it later.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Centred popup with a title, an optional text, an optional input (hint, maxLines lines) and an
 * optional confirm button. Confirm hands the input text to the OnComfirmListnner and closes the
 * popup; a tap outside closes it too.
 */
public class CommonPopupWindow extends PopupWindow {

    private final EditText mInputEt;
    private OnComfirmListnner mListener;

    public CommonPopupWindow(Context context, String content, String title, String hint, int maxLines,
                             boolean isContentShow, boolean isComfirmShow, boolean isEditTextable) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The 16 dp padding in pixels, also used for the width margin below. For example, density
        // 3.0 gives 48 px.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        layout.addView(titleTv);

        TextView contentTv = new TextView(context);
        contentTv.setText(content);
        contentTv.setTextColor(Color.parseColor("#666666"));
        contentTv.setPadding(0, padding / 2, 0, 0);
        ScrollView contentScroll = new ScrollView(context);
        contentScroll.addView(contentTv);
        // Visibility is set on the ScrollView, so hiding the text also removes its scroll
        // container.
        contentScroll.setVisibility(isContentShow ? View.VISIBLE : View.GONE);
        layout.addView(contentScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mInputEt = new EditText(context);
        mInputEt.setHint(hint);
        // maxLines is used as a minimum height in lines, raised to at least 1. For example, 0
        // gives one line and 4 gives four. Nothing here caps how far the field grows.
        mInputEt.setMinLines(Math.max(1, maxLines));
        mInputEt.setGravity(Gravity.TOP | Gravity.START);
        // A hidden input does not change confirm, which still reads and passes the field's text.
        mInputEt.setVisibility(isEditTextable ? View.VISIBLE : View.GONE);
        layout.addView(mInputEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirmBtn = new Button(context);
        confirmBtn.setText("确定");
        confirmBtn.setVisibility(isComfirmShow ? View.VISIBLE : View.GONE);
        confirmBtn.setOnClickListener(v -> {
            if (mListener != null) {
                // Leading and trailing whitespace is trimmed before the text reaches the listener.
                // The popup then closes even without a listener.
                mListener.setContent(mInputEt.getText().toString().trim());
            }
            dismiss();
        });
        layout.addView(confirmBtn);

        setContentView(layout);
        // Screen width minus four paddings, which leaves two paddings on each side. For example,
        // 1080 px at density 3.0 gives 1080 − 4×48 = 888 px.
        setWidth(context.getResources().getDisplayMetrics().widthPixels - 2 * padding * 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside-touchable with a background drawable is what lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnComfirmListnner(OnComfirmListnner listener) {
        mListener = listener;
    }

    /** Shows the popup in the middle of the anchor's window. */
    public void show(View anchor) {
        // The anchor only supplies the window. Zero offsets keep the popup exactly centred.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public interface OnComfirmListnner {
        void setContent(String str);
    }
}
