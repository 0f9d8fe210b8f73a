package com.velvilin.jxbfield.utils.libaoutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 监听软键盘收起的输入框：按返回键收起键盘时同时失去焦点
 */
public class MonitorKeyBoardEditText extends AppCompatEditText {

    public MonitorKeyBoardEditText(Context context) {
        super(context);
    }

    public MonitorKeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorKeyBoardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
