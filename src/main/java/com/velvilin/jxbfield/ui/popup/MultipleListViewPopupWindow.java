/*
 * Shows a bottom sheet summarising a visit's stock, display and atmosphere entries before it is
 * completed. The constructor only stores the context and anchor. setData builds the whole view
 * tree, and each list goes to its own adapter type. addSection adds a header and a
 * NoScrollListView for each list that has rows, inside a half-screen ScrollView, under a title and
 * above a cancel/confirm row. Confirm calls StartVisitActivity.gotoLocation with locationFlag only
 * when the context is that activity. In any other context, confirm just closes like cancel.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvilin.jxbfield.activities.visitingplan.StartVisitActivity;
import com.velvilin.jxbfield.adapter.visit.OneListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.ThreeListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.TwoListViewAdapter;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBeanInPopupWindow;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.util.List;

/**
 * Summary shown before a visit is completed: the stock, display and atmosphere entries of the
 * visit. Confirm closes it and has the visit screen locate with the given location flag, which
 * submits the completion; cancel only closes it.
 */
public class MultipleListViewPopupWindow extends PopupWindow {

    private final Context mContext;
    private final View mAnchor;

    /**
     * Nothing is built or shown here. The popup stays empty until setData is called.
     */
    public MultipleListViewPopupWindow(Context context, View anchor) {
        super(context);
        mContext = context;
        mAnchor = anchor;
    }

    /** flag 4 is the completion of a visit, the one use. The popup shows itself here. */
    public void setData(List<InventoryParamBeanInPopupWindow> inventory, List<InventoryParamBeanInPopupWindow> display,
                        List<InventoryParamBeanInPopupWindow> atmosphere, int flag, int locationFlag) {
        // 12 dp of padding in pixels, used around the sections and the title. For example, density
        // 3.0 gives 36 px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        // Each list is handed to a different adapter class, and addSection then drops any section
        // whose adapter reports no rows.
        TwoListViewAdapter inventoryAdapter = new TwoListViewAdapter();
        inventoryAdapter.setData(mContext, inventory);
        addSection(content, "库存", inventoryAdapter);
        OneListViewAdapter displayAdapter = new OneListViewAdapter();
        displayAdapter.setData(mContext, display);
        addSection(content, "陈列", displayAdapter);
        ThreeListViewAdapter atmosphereAdapter = new ThreeListViewAdapter();
        atmosphereAdapter.setData(mContext, atmosphere);
        addSection(content, "氛围", atmosphereAdapter);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(mContext);
        // Outside the title text, flag has no effect. A flag of 4 gives the completion title; any
        // other value gives the summary title.
        title.setText(flag == 4 ? "确认完成拜访" : "拜访汇总");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, 0);
        root.addView(title);
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(content);
        // The scroll area is fixed at half the screen height, so the sections scroll inside it.
        // For example, a 2400 px screen gives 1200 px.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDisplayMetrics().heightPixels / 2));

        LinearLayout buttons = new LinearLayout(mContext);
        Button cancel = new Button(mContext);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        // A width of 0 and a weight of 1 on both buttons split the row into equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(mContext);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // The popup is dismissed before gotoLocation runs.
            dismiss();
            if (mContext instanceof StartVisitActivity) {
                ((StartVisitActivity) mContext).gotoLocation(locationFlag);
            }
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup shows itself at the bottom centre of the anchor's window as the last step of
        // setData.
        showAtLocation(mAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void addSection(LinearLayout content, String name, BaseAdapter adapter) {
        // An empty section is skipped completely, header included. For example, with no display
        // entries only the stock and atmosphere headers appear.
        if (adapter.getCount() == 0) {
            return;
        }
        TextView header = new TextView(mContext);
        header.setText(name);
        header.setTextColor(Color.parseColor("#333333"));
        content.addView(header);
        NoScrollListView listView = new NoScrollListView(mContext);
        listView.setAdapter(adapter);
        content.addView(listView);
    }
}
