/*
 * AlertDialog.Builder subclass that shows a single input box with cancel and confirm buttons. The
 * constructors that take a title call setProperties, which inflates the input layout, sets the
 * buttons, makes the dialog non-cancelable and shows it at once. The one-argument constructor does
 * none of this, so getEditText returns null and getEditTetContent throws NullPointerException
 * until something fills the field.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.velvilin.jxbfield.R;

/**
 * 带有输入框的弹框
 */

public class EditTextDialog extends AlertDialog.Builder {

    private EditText mInputOrderIdEditTxt;

    public EditTextDialog(Context context) {
        super(context);
    }

    public EditTextDialog(Context context, String title, DialogInterface.OnClickListener listener) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        setProperties(context, title, "", InputType.TYPE_CLASS_TEXT, listener);
    }

    public EditTextDialog(Context context, String title, String positiveButtonText, DialogInterface.OnClickListener listener){
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        setProperties(context, title, positiveButtonText, InputType.TYPE_CLASS_TEXT, listener);
    }

    public EditTextDialog(Context context, String title, int inputType, DialogInterface.OnClickListener listener) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        setProperties(context, title, "", inputType, listener);
    }

    private void setProperties(Context context, String title, String positiveButtonText, int inputType, DialogInterface.OnClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_text, null);
        mInputOrderIdEditTxt = (EditText)view.findViewById(R.id.input_order_id_editTxt);
        // TYPE_CLASS_TEXT is left out so the layout's own input type is kept for plain text.
        if (inputType != InputType.TYPE_CLASS_TEXT)
            mInputOrderIdEditTxt.setInputType(inputType);
        setTitle(title);
        setView(view);
        // A null listener means the cancel button only closes the dialog.
        setNegativeButton("取消", null);
        // An empty or null label falls back to the default confirm text, and the caller's listener
        // is attached either way.
        if(!TextUtils.isEmpty(positiveButtonText)) setPositiveButton(positiveButtonText, listener);
        else setPositiveButton("确定", listener);
        // Back presses and outside touches do not close it; only the buttons do.
        setCancelable(false);
        show();
    }

    public String getEditTetContent(){
        // Returns the field text with surrounding whitespace trimmed.
        return mInputOrderIdEditTxt.getText().toString().trim();
    }

    public EditText getEditText(){ return mInputOrderIdEditTxt;}
}
