/*
 * Turns a TextView into a visible red-dot badge that shows a number; the context argument is not
 * used.
 */
package com.velvilin.jxbfield.utils.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

public class PopUtil {

    public static void setPopNum(Context context, TextView textView, int typeBadgeNum) {
        textView.setBackgroundResource(R.drawable.shape_visit_plan_red_point);
        textView.setPadding(0, 0, 0, 5);
        // The empty-string concatenation makes setText take text rather than an int resource id.
        textView.setText(typeBadgeNum + "");
        textView.setVisibility(View.VISIBLE);
    }

}
