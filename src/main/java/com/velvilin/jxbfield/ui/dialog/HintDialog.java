/*
 * A hint dialog with a title, a content text and cancel and confirm buttons, built in one of two
 * ways. The two constructors that take a listener fill the layout from their arguments through
 * setProperties and show the dialog at once. The context-only constructor, or get, leaves every
 * field unset: the caller chains setters and then calls display, which applies only the values
 * that were set. On both paths the buttons send clicks to onClick, which dismisses the dialog and
 * then calls the stored listener. The context is cast to Activity, so it must be one.
 */
package com.velvilin.jxbfield.ui.dialog;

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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Each stored listener receives this dialog as its DialogInterface argument.
 */
public class HintDialog extends Dialog implements View.OnClickListener, DialogInterface {
    protected Context mContext;
    protected String mTitle;
    private String mContent;
    protected String mCancelText;
    protected String mConfirmText;
    /**
     * Zero means display keeps the text size from the layout.
     */
    private float mContentSize;
    private boolean isTextCenter;
    /**
     * This is a color resource id, not a color value; zero means display keeps the layout's color.
     */
    private int mContentColorRecId;
    protected DialogInterface.OnClickListener mCancelListener;
    protected OnClickListener mConfirmListener;
    /**
     * Only display reads this flag; setProperties uses its own isShowCancel argument instead.
     */
    private boolean isHideCancelBtn = false;


    /**
     * Returns an empty builder-style dialog; nothing is shown until display is called.
     */
    public static HintDialog get(Context context) {
        return new HintDialog(context);
    }

    /**
     * Builds and shows the dialog at once, with the title from R.string.dialog_hint_title and the
     * content from a string resource id. The cancel button stays visible but has no listener, so
     * it only dismisses.
     */
    public HintDialog(Context context, int contentId, OnClickListener listener) {
        super(context, R.style.DialogStyle);
        setProperties(context, R.string.dialog_hint_title, "", contentId, "", 0, 0, null, listener, true);
    }

    /**
     * Builds and shows the dialog at once with literal title and content strings; only a confirm
     * listener is stored.
     */
    public HintDialog(Context context, String title, String content, OnClickListener listener) {
        super(context, R.style.DialogStyle);
        setProperties(context, 0, title, 0, content, 0, 0, null, listener, true);
    }

    /**
     * Only stores the context, which setContent(int) and display read later.
     */
    public HintDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
    }

    public HintDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public HintDialog setContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * Resolves the string resource right away, so it needs the context from the constructor.
     */
    public HintDialog setContent(int content) {
        mContent = mContext.getString(content);
        return this;
    }

    public HintDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public HintDialog setContentTextCenter(boolean textCenter) {
        isTextCenter = textCenter;
        return this;
    }


    /**
     * Takes a color resource id; display resolves it with Resources.getColor.
     */
    public HintDialog setContentTextColor(int colorRecId) {
        mContentColorRecId = colorRecId;
        return this;
    }

    /**
     * TextView.setTextSize(float) reads this value as scaled pixels (sp).
     */
    public HintDialog setContentTextSize(float textSize) {
        mContentSize = textSize;
        return this;
    }

    public HintDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    /**
     * Despite its name this is a setter, and it returns the dialog for chaining.
     */
    public HintDialog isHideCancelBtn(boolean hideCancelBtn) {
        isHideCancelBtn = hideCancelBtn;
        return this;
    }

    public HintDialog setCancelListener(OnClickListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    public HintDialog setConfirmListener(OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

    /**
     * Inflates a fresh layout and overrides the layout's defaults only for values that were set:
     * non-empty strings, a non-zero size or color, a true centering flag. For example, if
     * setContentTextSize was never called, mContentSize is 0 and the layout's size stays. The
     * dialog is returned even when it was not shown.
     */
    public HintDialog display() {
        View view = View.inflate(mContext, R.layout.dialog_hint_info, null);
        TextView titleTv = view.findViewById(R.id.hint_title_tv);
        TextView contentTv = view.findViewById(R.id.hint_content_tv);
        TextView cancelBtn = view.findViewById(R.id.hint_cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.hint_confirm_btn);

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
        setContentView(view);
        // The cast throws ClassCastException if the dialog was created with a context that is not
        // an Activity.
        int screenWidth = PhoneUtil.getScreenWidth((Activity) mContext);
        int border = screenBorder(screenWidth);
        // Leaves a side margin chosen by screenBorder; a 1080-pixel-wide screen gives a window 960
        // pixels wide.
        getWindow().setLayout(screenWidth - border, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // Showing a dialog over an Activity that is finishing can fail with a bad window token, so
        // show is skipped in that case.
        if (!((Activity) mContext).isFinishing()) {
            show();
        }
        return this;
    }


    /**
     * A non-zero title or content resource id takes precedence over the matching string; button
     * text ids of 0 keep the layout's labels. When isShowCancel is false, the cancel button is
     * hidden and never wired. The method ends by sizing the window and showing it, like display.
     */
    private void setProperties(Context context, int titleId, String tittle, int contentId, String content, int cancelTxt, int confirmTxt, OnClickListener cancelListener, OnClickListener confirmListener, boolean isShowCancel) {
        mCancelListener = cancelListener;
        mConfirmListener = confirmListener;
        View view = View.inflate(context, R.layout.dialog_hint_info, null);
        TextView titleTv = view.findViewById(R.id.hint_title_tv);
        TextView contentTv = view.findViewById(R.id.hint_content_tv);
        TextView confirmBtn = view.findViewById(R.id.hint_confirm_btn);
        TextView cancelBtn = view.findViewById(R.id.hint_cancel_btn);
        if (titleId != 0) {
            titleTv.setText(context.getText(titleId));
        } else {
            titleTv.setText(tittle);
        }

        if (contentId != 0) {
            contentTv.setText(context.getText(contentId));
        } else {
            contentTv.setText(content);
        }
        if (cancelTxt != 0) {
            cancelBtn.setText(context.getText(cancelTxt));
        }

        if (confirmTxt != 0) {
            confirmBtn.setText(context.getText(confirmTxt));
        }
        confirmBtn.setOnClickListener(this);
        if (!isShowCancel) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setOnClickListener(this);
        }
        setContentView(view);

        Activity activity = (Activity) context;
        int screenWidth = PhoneUtil.getScreenWidth(activity);
        int border = screenBorder(screenWidth);
        getWindow().setLayout(screenWidth - border, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        if (!activity.isFinishing()) {
            show();
        }
    }

    /**
     * Picks a total horizontal margin in pixels from the screen width: 1080 or more gives 120, 720
     * to 1079 gives 80, anything narrower gives 60. For example, 720 gives 80, for a 640-pixel
     * window.
     */
    public static int screenBorder(int screenWidth) {
        int border;
        if (screenWidth >= 1080) {
            border = 120;
        } else if (screenWidth >= 720) {
            border = 80;
        } else {
            border = 60;
        }
        return border;
    }


    /**
     * Dismisses before calling the listener for either button, and always passes which = 0. A null
     * listener just means the click only dismisses. The instrumentation enter and exit calls
     * bracket the whole handler.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clicks from any view other than the two buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.hint_cancel_btn:
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(this, 0);
                }
                break;
            case R.id.hint_confirm_btn:
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(this, 0);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
