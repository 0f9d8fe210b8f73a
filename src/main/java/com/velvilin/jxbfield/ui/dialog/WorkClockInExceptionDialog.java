/*
 * Bottom-anchored dialog that collects a note for a clock-in exception. The title is the caller's
 * text followed by a fixed resource suffix, and the input takes the caller's hint and runs through
 * an emoji filter. The dialog shows itself during construction. One constructor takes a raw click
 * listener for confirm, and the other wraps a callback that receives the trimmed text. The close
 * button dismisses the dialog and then attaches the exit animation.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.AnimUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WorkClockInExceptionDialog extends Dialog {

    private EditText mExceptionInfoET;

    public WorkClockInExceptionDialog(Context context, String title, String hint, View.OnClickListener listener) {
        super(context, R.style.ClockInDialogStyle);

        View contentView = View.inflate(context, R.layout.dialog_work_clock_in_exception, null);

        final RelativeLayout mainRLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_clock_in_main_RLayout);
        TextView titleTV = (TextView) contentView.findViewById(R.id.dialog_clock_in_title_tv);
        // getText returns a CharSequence, and the concatenation flattens it into a plain String,
        // so any styling in the resource is lost.
        titleTV.setText(title + context.getResources().getText(R.string.work_clock_in_exception_title));

        mExceptionInfoET = (EditText) contentView.findViewById(R.id.dialog_clock_in_exception_info_et);

        mExceptionInfoET.setHint(hint);
        // setFilters replaces the whole filter array. Any filter set earlier on this field, such
        // as a length limit from the layout, no longer applies.
        mExceptionInfoET.setFilters(new InputFilter[] {FieldUtil.emojiFilter()});
        contentView.findViewById(R.id.dialog_confirm_btn).setOnClickListener(listener);
        contentView.findViewById(R.id.dialog_close_popup_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                endAnimation(mainRLayout);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setContentView(contentView);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        startAnimation(mainRLayout);
        show();
    }

    /**
     * Confirm hands the listener the trimmed text; like the other form, it does not dismiss.
     */
    public WorkClockInExceptionDialog(Context context, String title, String hint, OnWorkClockInExceptionListener listener) {
        // The cast selects the View.OnClickListener overload, since a bare null would match both
        // constructors and not compile. Confirm first gets a null listener, and the next line
        // replaces it.
        this(context, title, hint, (View.OnClickListener) null);
        // Dialog.findViewById works here because the delegated constructor has already called
        // setContentView. The text is read when the button is clicked, not when the dialog is
        // built.
        findViewById(R.id.dialog_confirm_btn).setOnClickListener(v -> listener.onConfirmClick(v, getExceptionInfo()));
    }

    /**
     * Callback used by the second constructor. content is getExceptionInfo's trimmed text and may
     * be empty.
     */
    public interface OnWorkClockInExceptionListener {
        void onConfirmClick(View view, String content);
    }

    private void startAnimation(RelativeLayout mainRLayout) {
        Animation translateAnimation = AnimUtil.getTranslateAnimation(0, 0, 1, 0);
        mainRLayout.setAnimation(translateAnimation);
    }

    private void endAnimation(RelativeLayout mainRLayout) {
        Animation translateAnimation =AnimUtil.getTranslateAnimation(0, 0, 0, 1);
        mainRLayout.setAnimation(translateAnimation);
    }

    public String getExceptionInfo() {
        return mExceptionInfoET.getText().toString().trim();
    }

    /**
     * Returns the same EditText that getExceptionInfo reads, so edits made through it show up in
     * the next read.
     */
    public EditText getET() {
        return mExceptionInfoET;
    }
}
