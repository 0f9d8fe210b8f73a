/*
 * Shows a full-screen bottom popup listing inventory grouped by RepertoryBean in an expandable
 * list, with every group kept open. setData sizes the list area from the total number of inventory
 * entries, installs the cancel handler and the adapter, and expands all groups; it must be called
 * before show. Confirm calls the registered listener and then dismisses.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.inventoryreport.ExpandableListViewInventoryRepertoryAdapter;
import com.velvilin.jxbfield.beans.inventoryreport.RepertoryBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;

import java.util.List;

public class InventoryReportPopupWindow extends PopupWindow {
    private Activity mContext;
    private View mView;
    private TextView mCancelTv, mConfirmTv;
    private ExpandableListView mInventoryLv;
    private List<RepertoryBean> list;
    private ExpandableListViewInventoryRepertoryAdapter mAdapter;
    private LinearLayout ll;

    public InventoryReportPopupWindow(Activity mContext) {
        this.mContext = mContext;
        initPop(mContext);
    }

    private void initPop(Activity context) {
        mView = View.inflate(context, R.layout.popupwindow_inventory_report, null);
        mInventoryLv = mView.findViewById(R.id.inventory_lv);
        mCancelTv = mView.findViewById(R.id.cancel_tv);
        ll = mView.findViewById(R.id.ll);
        mConfirmTv = mView.findViewById(R.id.confirm_tv);

        // onFastClick is empty, so only onSingleClick reaches the listener, which must already be
        // registered or the call fails.
        mConfirmTv.setOnClickListener(new CommonClickListener(1000) {
            @Override
            protected void onSingleClick() {
                onclickListener.onclick();
                dismiss();
            }

            @Override
            protected void onFastClick() {

            }
        });
        init(mView);
    }


    private void init(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Every touch reaching the root view is consumed and the popup closes on ACTION_UP, giving
        // tap-outside-to-close behaviour over the full-screen window.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * The list must be non-null and every group's inventory list must be non-null, since both are
     * read for their sizes.
     */
    public void setData(List<RepertoryBean> list) {
        int number = 0;
        for (int i = 0; i < list.size(); i++) {
            number += list.get(i).getInventoryList().size();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        ViewGroup.LayoutParams params = ll.getLayoutParams();
        //库存多于一条时高度为屏幕的一半，否则为屏幕的四分之一
        if (number > 1) {
            params.height = heightPixels / 2;
        } else {
            params.height = heightPixels / 4;
        }
        ll.setLayoutParams(params);

        // The cancel handler is only installed here, so before setData the cancel button does
        // nothing.
        mCancelTv.setOnClickListener(view -> dismiss());
        mAdapter = new ExpandableListViewInventoryRepertoryAdapter(mContext, list);
        mInventoryLv.setAdapter(mAdapter);
        mInventoryLv.setGroupIndicator(null);
        openGroupView();
    }

    /**
     * Must run after the adapter is set, since the group count comes from it.
     */
    private void openGroupView() {
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mInventoryLv.expandGroup(i);
        }
        mInventoryLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the groups expanded above can never
                // be collapsed.
                return true;
            }
        });

    }

    private InventoryReportPopupWindow.OnclickListener onclickListener;

    public interface OnclickListener {
        void onclick();
    }

    public void setOnclickListener(InventoryReportPopupWindow.OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
}
