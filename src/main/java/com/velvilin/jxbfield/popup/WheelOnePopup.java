/*
 * Single-column wheel picker that shows itself as a bottom sheet as soon as it is constructed. The
 * wheel's selection listener keeps mPosition and mItemName current. The caller's listener on the
 * confirm button reads them through getItemName and getPosition, and cancel only dismisses. The
 * confirm button gets only the caller's listener, so closing the popup after confirm is up to that
 * caller.
 */
package com.velvilin.jxbfield.popup;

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

import java.util.Arrays;
import java.util.List;

public class WheelOnePopup extends PopupWindow {
    private View mMenuView;
    private Button mCancelBtn;
    private Button mConfirmBtn;

    private int mPosition;
    private String mItemName;

    /**
     * Arrays.asList wraps the array as a fixed-size list, so both constructors share one setup
     * path.
     */
    public WheelOnePopup(Context context, String[] items, View parent, View.OnClickListener itemsOnClick) {
        intiView(context, Arrays.asList(items), parent, itemsOnClick);
    }

    public WheelOnePopup(Context context, List<String> items, View parent, View.OnClickListener itemsOnClick) {
        intiView(context, items, parent, itemsOnClick);
    }

    private void intiView(Context context, List<String> items, View parent, View.OnClickListener itemsOnClick) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_wheel, null);
        WheelView wheelView = (WheelView) mMenuView.findViewById(R.id.wheel_view_one);
        mCancelBtn = (Button) mMenuView.findViewById(R.id.cancel_btn);
        mConfirmBtn = (Button) mMenuView.findViewById(R.id.confirm_btn);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //初始化 value
        mItemName = items.get(0);
        // items must not be empty, since items.get(0) would throw. Preselecting index 0 means a
        // confirm without scrolling returns the first item at position 0, which matches
        // mPosition's default.
        wheelView.setItems(items, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String name) {
                // Updated only when the wheel reports a selection.
                mPosition = position;
                mItemName = name;
            }
        });

        mConfirmBtn.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_date_picker_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Shown at the end of construction; parent supplies the window the popup attaches to.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //获取选中的value
    public String getItemName() {
        return mItemName;
    }

    //获取选中的value位置
    public int getPosition() {
        return mPosition;
    }
}
