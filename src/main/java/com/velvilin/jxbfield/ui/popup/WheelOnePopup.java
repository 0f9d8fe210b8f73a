/*
 * Shows a bottom-anchored single-column wheel of strings as soon as it is constructed; cancel
 * closes it and confirm runs the caller's listener. The wheel's selection callback keeps both the
 * index and the text of the current item, and the confirm listener reads them through getPosition
 * and getItemName. The popup does not close itself on confirm.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.wheel.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Arrays;
import java.util.List;

public class WheelOnePopup extends PopupWindow {

    private View mMenuView;

    private String mItemName;
    private int mPosition;

    private Button mCancelBtn;
    private Button mConfirmBtn;

    public WheelOnePopup(Context context, String[] array, View parent,
                         View.OnClickListener clickListener) {
        // The array form reaches the same setup through the fixed-size list view that
        // Arrays.asList returns.
        intiView(context, Arrays.asList(array), parent, clickListener);
    }

    public WheelOnePopup(Context context, List<String> items, View parent,
                         View.OnClickListener clickListener) {
        intiView(context, items, parent, clickListener);
    }

    private void intiView(Context context, List<String> items, View parent,
                          View.OnClickListener clickListener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_wheel, null);

        WheelView wheelView = (WheelView) mMenuView.findViewById(R.id.wheel_view_one);
        mCancelBtn = (Button) mMenuView.findViewById(R.id.cancel_btn);
        mConfirmBtn = (Button) mMenuView.findViewById(R.id.confirm_btn);

        // Cancel only dismisses, and mItemName and mPosition keep their last values.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Seeds the name with the first item so that getItemName matches index 0 before any
        // scroll. An empty list throws IndexOutOfBoundsException here.
        mItemName = items.get(0);
        wheelView.setItems(items, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Index and text are updated in the same callback, so the two getters describe the
                // same item.
                mPosition = selectedIndex;
                mItemName = item;
            }
        });

        // Confirm does not dismiss; the caller's listener reads the getters and must close the
        // popup itself.
        mConfirmBtn.setOnClickListener(clickListener);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popup_date_picker_anim_style);
        ColorDrawable dw = new ColorDrawable(context.getResources()
                .getColor(android.R.color.transparent));
        this.setBackgroundDrawable(dw);
        // The popup is shown while it is being constructed, across the bottom of the parent's
        // window.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public String getItemName() {
        return mItemName;
    }

    public int getPosition() {
        return mPosition;
    }
}
