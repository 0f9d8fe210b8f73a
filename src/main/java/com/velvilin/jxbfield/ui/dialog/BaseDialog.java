/*
 * Plain Dialog subclass that only passes its context to Dialog's constructor.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {


    public BaseDialog(Context context) {
        super(context);
    }
}
