/*
 * Shows a bottom-anchored wheel popup with one column of labels, taken either from plain strings
 * or from task beans chosen by a flag, and displays it on the given parent as soon as it is built.
 * The constructor stores the flag, fills names through initData, and then inflates the view in
 * intiView, which needs names already filled because the wheel is loaded from it. Scrolling the
 * wheel keeps mPosition current. Confirm either runs the caller's click listener, which reads
 * getPosition, or, in the selection-listener constructor, writes the chosen label into the parent
 * field, reports the index and dismisses.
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
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelOneObjectPopup extends PopupWindow {

    /**
     * Labels in wheel order. For flags 0 to 2 each element of the caller's data adds exactly one
     * label, so an index here matches the same index in the caller's list.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Wheel index of the current item. It starts at 0, the index the wheel is loaded at, so
     * confirming without scrolling gives the first item.
     */
    private int mPosition;

    private Button mCancelBtn;
    private Button mConfirmBtn;

    private int mFlag;

    public WheelOneObjectPopup(Context context, int flag, List data, View parent, View.OnClickListener
            clickListener) {
        // Must be assigned before initData, which switches on it.
        mFlag = flag;
        initData(data);
        intiView(context, flag, parent, clickListener);
    }

    public WheelOneObjectPopup(Context context, List<String> items, View parent,
                               View.OnClickListener clickListener) {
        // mFlag is still 0 here, so the items are copied as strings.
        initData(items);
        intiView(context, 0, parent, clickListener);
    }

    /**
     * Confirm reports the wheel's index to the listener and closes the popup.
     */
    public WheelOneObjectPopup(Context context, List<String> items, View parent, OnPopupItemSelectListener listener) {
        // The click-listener form builds and shows the popup with no confirm handler, and the next
        // statement installs the one that reports the index.
        this(context, items, parent, (View.OnClickListener) null);
        mConfirmBtn.setOnClickListener(v -> {
            // The field the popup opened from shows the choice (the caller's clear resets it to "").
            if (parent instanceof TextView) ((TextView) parent).setText(names.get(mPosition));
            listener.onSelect(mPosition);
            dismiss();
        });
    }

    public interface OnPopupItemSelectListener {
        void onSelect(int position);
    }

    /**
     * Adds one label per element: each string as it is for flag 0, the category name for flag 1,
     * and the brand name for flag 2. Null data or any other flag leaves names empty, and an
     * element of the wrong type throws ClassCastException at its cast.
     */
    @SuppressWarnings("unchecked")
    private void initData(List data) {
        switch (mFlag) {
            case 0:
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        String checkSort = (String) data.get(i);
                        names.add(checkSort);
                    }
                }
                break;
            case 1:
                if (data != null) {
                    for (int index = 0; index < data.size(); index++) {
                        StartTaskBean.CheckProject checkProject = (StartTaskBean.CheckProject) data.get(index);
                        names.add(checkProject.getCategoryName());
                    }
                }
                break;
            case 2:
                if (data != null) {
                    for (int index = 0; index < data.size(); index++) {
                        StartTaskBean.Condition condition = (StartTaskBean.Condition) data.get(index);
                        names.add(condition.getBrandName());
                    }
                }
                break;
        }
    }

    private void intiView(Context context, int flag, View parent, View.OnClickListener clickListener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.popup_wheel, null);

        WheelView wheelView = (WheelView) menuView.findViewById(R.id.wheel_view_one);
        // Starts the wheel at index 0, matching the initial value of mPosition.
        wheelView.setItems(names, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                mPosition = selectedIndex;
            }
        });
        mCancelBtn = (Button) menuView.findViewById(R.id.cancel_btn);
        mConfirmBtn = (Button) menuView.findViewById(R.id.confirm_btn);

        // Cancel only closes the popup; no listener runs.
        mCancelBtn.setOnClickListener((View view) -> dismiss());

        mConfirmBtn.setOnClickListener(clickListener);

        this.setContentView(menuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popup_date_picker_anim_style);
        ColorDrawable dw = new ColorDrawable(context.getResources()
                .getColor(android.R.color.transparent));
        this.setBackgroundDrawable(dw);
        // The popup appears during construction, spanning the bottom of the parent's window.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public int getPosition() {
        return mPosition;
    }
}
