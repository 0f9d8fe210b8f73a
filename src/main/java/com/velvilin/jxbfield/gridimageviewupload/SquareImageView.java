/*
 * ImageView that passes its width spec as both measure specs, so its height follows whatever width
 * the parent allows and grid cells come out square.
 */
package com.velvilin.jxbfield.gridimageviewupload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //直接让高取宽的值
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
