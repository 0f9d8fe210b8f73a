/*
 * A bottom popup with one scroll wheel of names built from a list according to a flag. The wheel
 * records the selected index, and the caller's confirm listener reads it through getPosition;
 * confirm does not close the popup itself. The popup is shown as soon as it is constructed.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.WheelView.MLArrayWheelAdapter;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.widget.WheelView.MLWheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelOneMLPopup extends PopupWindow {

    /**
     * 0 reads list elements as strings, 1 as CheckProject category names, 2 as Condition brand
     * names; other values leave the wheel empty.
     */
    private int mFlag = 0;
    private List<String> names = new ArrayList<>();
    /**
     * Stays 0 until the wheel reports a selection.
     */
    private int mPosition;
    private Button mCancelBtn;
    private Button mConfirmBtn;

    /**
     * mFlag is set before initData because initData switches on it.
     */
    public WheelOneMLPopup(Context context, int flag, List list, View parent, View.OnClickListener onClickListener) {
        mFlag = flag;
        initData(list);
        intiView(context, flag, parent, onClickListener);
    }

    /**
     * Leaves mFlag at 0, so the elements are read as strings.
     */
    public WheelOneMLPopup(Context context, List<String> list, View parent, View.OnClickListener onClickListener) {
        initData(list);
        intiView(context, 0, parent, onClickListener);
    }

    /**
     * A null list leaves names empty; an element of the wrong type for the flag throws
     * ClassCastException.
     */
    private void initData(List list) {

        switch (mFlag) {
            case 0:
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        String name = (String) list.get(i);
                        names.add(name);
                    }
                }
                break;
            case 1:
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        StartTaskBean.CheckProject li = (StartTaskBean.CheckProject) list.get(i);
                        names.add(li.getCategoryName());
                    }
                }
                break;
            case 2:
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        StartTaskBean.Condition condition = (StartTaskBean.Condition) list.get(i);
                        names.add(condition.getBrandName());
                    }
                }
                break;

            default:
                break;
        }

    }

    private void intiView(Context context, int flag, View parent, View.OnClickListener onClickListener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_wheel_ml, null);
        MLWheelView mlWheelView = (MLWheelView) layout.findViewById(R.id.wheel_view_one);
        // The adapter is set before setWheelData so the names have an adapter to go through.
        mlWheelView.setWheelAdapter(new MLArrayWheelAdapter(layout.getContext())); // 文本数据源

        //配置样式
        mlWheelView.setSkin(MLWheelView.Skin.Holo); // Holo皮肤
        MLWheelView.WheelViewStyle style = new MLWheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.holoBorderColor = Color.GRAY;
        style.holoBorderWidth = 1;
        style.textColor = Color.GRAY;
        style.selectedTextColor = Color.BLACK;
        style.textSize = 10;
        style.selectedTextSize = 13;
        style.textAlpha = 0.5f;
        style.selectedTextZoom = 1.5f;
        mlWheelView.setStyle(style);
        // The wheel shows five items at once.
        mlWheelView.setWheelSize(5);
        mlWheelView.setWheelData(names);
        mlWheelView.setOnWheelItemSelectedListener(new MLWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The index matches the order of names, and so the order of the input list.
                mPosition = position;
            }
        });

        mCancelBtn = layout.findViewById(R.id.cancel_btn);
        mConfirmBtn = layout.findViewById(R.id.confirm_btn);

        mCancelBtn.setOnClickListener(v -> {
            dismiss();
        });

        // Confirm runs only the caller's listener, which must close the popup itself if needed.
        mConfirmBtn.setOnClickListener(onClickListener);

        setContentView(layout);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popup_date_picker_anim_style);
        //透明背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Index of the last item the wheel reported as selected, or 0 if it reported none.
     */
    public int getPosition(){
        return mPosition;
    }
}
