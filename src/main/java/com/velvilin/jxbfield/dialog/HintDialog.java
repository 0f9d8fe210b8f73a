/*
 * Shows a centered prompt with a title, a message, and cancel and confirm buttons. There are two
 * paths. The constructors that take content build the view in setProperties and show it at once.
 * get() or the single-argument constructor instead start a chain of setters that only store values
 * until display() inflates the layout, applies them and shows it. Both paths route button clicks
 * to onClick, which dismisses and then calls the stored listener. Other dialogs also use
 * screenBorder to keep their width below the screen width.
 */
package com.velvilin.jxbfield.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.PhoneUtil;

/**
 * 提示框
 */

public class HintDialog extends Dialog implements  View.OnClickListener, DialogInterface {

    /**
     * Not assigned: get() returns a new dialog on each call.
     */
    private static volatile HintDialog INSTANCE;
    /**
     * Assigned only by the single-argument constructor. setContent(int) and display() read it, so
     * they belong to the setter path.
     */
    private Context mContext;
    private DialogInterface.OnClickListener mCancelListener, mConfirmListener;
    private String mTitle, mContent, mCancelText, mConfirmText;
    /**
     * isHideCancelBtn is the inverse of setProperties' isShowCancel flag; isTextCenter defaults to
     * false.
     */
    private boolean isHideCancelBtn = false, isTextCenter;
    /**
     * Zero for either the colour resource or the size means the layout's own value is kept,
     * because display() applies only non-zero values.
     */
    private int mContentColorRecId;
    private float mContentSize;

    public HintDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
    }

    /**
     * 使用默认标题的提示框
     *
     * @param contextID 提示内容 R.string.XXX
     */
    public HintDialog(Context context, int contextID, DialogInterface.OnClickListener listener) {
        super(context, R.style.DialogStyle);
        // The title comes from R.string.dialog_hint_title and the buttons keep their layout text.
        // The cancel button is shown with a null listener, so cancel only dismisses.
        setProperties(context, R.string.dialog_hint_title, "", contextID, "",
                0, 0, null, listener, true);
    }

    public HintDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        super(context, R.style.DialogStyle);
        setProperties(context, 0, title, 0, content,
                0, 0, null, listener, true);
    }

    public static HintDialog get(Context context) {
        return new HintDialog(context);
    }

    public HintDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public HintDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public HintDialog setContent(int rID) {
        mContent = mContext.getString(rID);
        return this;
    }

    public HintDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public HintDialog setContentTextCenter(boolean isCenter) {
        isTextCenter = isCenter;
        return this;
    }

    public HintDialog setContentTextColor(int rColorId) {
        mContentColorRecId = rColorId;
        return this;
    }

    public HintDialog setContentTextSize(float contentSize) {
        mContentSize = contentSize;
        return this;
    }

    public HintDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    public HintDialog isHideCancelBtn(boolean isHide) {
        isHideCancelBtn = isHide;
        return this;
    }

    public HintDialog setCancelListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public HintDialog setConfirmListener(DialogInterface.OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    /**
     * Any unset or empty value leaves the layout's default text, gravity or colour in place. For
     * example, if only setContent was called, the title and button labels come from the layout.
     */
    public HintDialog display() {
        View dialogView = View.inflate(mContext, R.layout.dialog_hint_info, null);

        TextView titleTv = dialogView.findViewById(R.id.hint_title_tv);
        TextView contentTv = dialogView.findViewById(R.id.hint_content_tv);
        TextView cancelBtn = dialogView.findViewById(R.id.hint_cancel_btn);
        TextView confirmBtn = dialogView.findViewById(R.id.hint_confirm_btn);

        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            contentTv.setText(mContent);
        }
        if (isTextCenter) {
            contentTv.setGravity(Gravity.CENTER);
        }
        if (mContentColorRecId != 0) {
            contentTv.setTextColor(mContext.getResources().getColor(mContentColorRecId));
        }
        if (mContentSize != 0) {
            contentTv.setTextSize(mContentSize);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            cancelBtn.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmBtn.setText(mConfirmText);
        }
        if (isHideCancelBtn) {
            cancelBtn.setVisibility(View.GONE);
        }

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        setContentView(dialogView);

        // The context is cast, so the dialog must have been built with an Activity.
        int screenWidth = PhoneUtil.getScreenWidth((Activity) mContext);
        getWindow().setLayout(screenWidth - screenBorder(screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        show();
        return this;
    }

    /**
     * 限制dialog的宽不超过屏幕尺寸
     */
    public static int screenBorder(int screenWidth) {
        // Screens 1080 or wider lose 120 (1080 gives a 960-wide dialog), 720 to 1079 lose 80 (720
        // gives 640), and narrower screens lose 60 (480 gives 420).
        if (screenWidth >= 1080) {
            return 120;
        } else if (screenWidth >= 720) {
            return 80;
        } else {
            return 60;
        }
    }

    private void setProperties(Context context, int titleID, String title,
                               int contextID, String content,
                               int cancelID, int confirmID,
                               DialogInterface.OnClickListener mCancelListener,
                               DialogInterface.OnClickListener mConfirmListener,
                               boolean isShowCancel) {
        this.mCancelListener = mCancelListener;
        this.mConfirmListener = mConfirmListener;

        View dialogView = View.inflate(context, R.layout.dialog_hint_info, null);

        TextView titleTv = dialogView.findViewById(R.id.hint_title_tv);
        TextView contentTv = dialogView.findViewById(R.id.hint_content_tv);
        TextView confirmBtn = dialogView.findViewById(R.id.hint_confirm_btn);
        TextView cancelBtn = dialogView.findViewById(R.id.hint_cancel_btn);

        // For both title and content, a non-zero resource ID wins over the string argument; a zero
        // button ID leaves the layout's label.
        if (titleID != 0) {
            titleTv.setText(context.getText(titleID));
        } else {
            titleTv.setText(title);
        }

        if (contextID != 0) {
            contentTv.setText(context.getText(contextID));
        } else {
            contentTv.setText(content);
        }

        if (cancelID != 0) {
            cancelBtn.setText(context.getText(cancelID));
        }

        if (confirmID != 0) {
            confirmBtn.setText(context.getText(confirmID));
        }

        confirmBtn.setOnClickListener(this);
        // When the cancel button is hidden, it gets no click listener.
        if (!isShowCancel) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setOnClickListener(this);
        }

        setContentView(dialogView);
        Activity activity = (Activity) context;
        int screenWidth = PhoneUtil.getScreenWidth(activity);
        getWindow().setLayout(screenWidth - screenBorder(screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        // The dialog is shown only while the activity is not finishing; otherwise it is built but
        // left hidden.
        if (!activity.isFinishing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss before calling their listener and both pass 0 as the which
        // argument, so a listener shared by both buttons cannot tell them apart by that value.
        switch (v.getId()) {
            case R.id.hint_confirm_btn:
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(this, 0);
                }
                break;
            case R.id.hint_cancel_btn:
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(this, 0);
                }
                break;
        }
    }

}
