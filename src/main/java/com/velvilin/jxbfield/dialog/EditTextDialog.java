/*
 * Builds and immediately shows an alert dialog with one text input, a cancel button and a confirm
 * button whose click goes to the caller's listener. Each constructor that takes a title passes its
 * options to setProperties. setProperties inflates the input layout, applies the input type and
 * button label, and shows the dialog. The caller later reads the typed text through
 * getEditTetContent. The single-argument constructor configures nothing, so with it the input
 * field stays null.
 */
package com.velvilin.jxbfield.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.velvilin.jxbfield.R;

public class EditTextDialog extends AlertDialog.Builder {

    private EditText mInputOrderIdEditTxt;

    public EditTextDialog(Context context) {
        super(context);
    }

    public EditTextDialog(Context context, String title, DialogInterface.OnClickListener confirmListener) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        setProperties(context, title, "", InputType.TYPE_CLASS_TEXT, confirmListener);
    }

    public EditTextDialog(Context context, String title, String confirm, DialogInterface.OnClickListener confirmListener) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        setProperties(context, title, confirm, InputType.TYPE_CLASS_TEXT, confirmListener);
    }

    public EditTextDialog(Context context, String title, int inputType, DialogInterface.OnClickListener confirmListener) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        setProperties(context, title, "", inputType, confirmListener);
    }

    private void setProperties(Context context, String title, String confirm, int inputType, DialogInterface.OnClickListener confirmListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewOrder = inflater.inflate(R.layout.dialog_input_text, null);

        mInputOrderIdEditTxt = viewOrder.findViewById(R.id.input_order_id_editTxt);
        // TYPE_CLASS_TEXT means "keep the layout's own input type", so only other types are
        // applied.
        if (inputType != InputType.TYPE_CLASS_TEXT) {
            mInputOrderIdEditTxt.setInputType(inputType);
        }

        setTitle(title);
        setView(viewOrder);
        setNegativeButton("取消", null);
        // A null or empty confirm label falls back to "确定".
        if (!TextUtils.isEmpty(confirm)) {
            setPositiveButton(confirm, confirmListener);
        } else {
            setPositiveButton("确定", confirmListener);
        }
        // The dialog is not cancelable, so back presses and outside touches leave it open; only
        // the buttons close it.
        setCancelable(false);
        show();
    }

    public String getEditTetContent() {
        return mInputOrderIdEditTxt.getText().toString().trim();
    }

    public EditText getEditText() {
        return mInputOrderIdEditTxt;
    }
}
