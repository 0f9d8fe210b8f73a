package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of one function group in the function list: all rows at full height inside the list row.
 */
public class FunctionManageGridView extends GridView {

    public FunctionManageGridView(Context context) {
        super(context);
    }

    public FunctionManageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionManageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
