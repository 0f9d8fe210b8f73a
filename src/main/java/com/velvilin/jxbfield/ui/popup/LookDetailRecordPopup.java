/*
 * Builds and immediately shows a bottom sheet of adjustment records. The constructor turns each
 * TaskLookDetailRecordBean into a three-line string and feeds those strings to a ListView through
 * an ArrayAdapter. The list height is fixed, and showAtLocation runs at the end of construction.
 * Callers only create the popup; there is no separate show method.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.beans.task.TaskLookDetailRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing a task row's manual adjustments: when, who, by how much and why. It shows
 * itself when built; a tap outside closes it.
 */
public class LookDetailRecordPopup extends PopupWindow {

    public LookDetailRecordPopup(Context context, View parent, List<TaskLookDetailRecordBean> records) {
        super(context);
        // 16 dp of padding in pixels. For example, density 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleTv = new TextView(context);
        titleTv.setText("调整记录");
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setGravity(Gravity.CENTER);
        layout.addView(titleTv);

        List<String> rows = new ArrayList<>();
        // Null records leave the list empty. The popup still opens, showing only the title and a
        // blank list area.
        if (records != null) {
            for (TaskLookDetailRecordBean record : records) {
                // Each record becomes "time  user", then an amount line and a reason line. Java
                // string concatenation prints any null field as "null".
                rows.add(record.getCreateTime() + "  " + record.getUserName() + "\n调整数量：" + record.getAmount()
                        + "\n调整原因：" + record.getReason());
            }
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        // The list is always half the screen height, whatever the number of rows. For example, a
        // 1920 px screen gives a 960 px list, which scrolls if the rows need more.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown from inside the constructor, so the parent view must already be attached to a
        // window when the popup is built.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
