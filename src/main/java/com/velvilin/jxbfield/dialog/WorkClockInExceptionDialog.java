/*
 * Shows a full-width dialog pinned to the bottom of the screen where the user explains an abnormal
 * clock-in. The title joins the given clock time with a fixed string resource. The input passes
 * through FieldUtil's emoji filter. The caller's listener on the confirm button can read the
 * trimmed text through getExceptionInfo or use the field itself through getET. A slide animation
 * is set before show(), and the close button dismisses the dialog and sets the reverse animation.
 */
package com.velvilin.jxbfield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.AnimUtil;
import com.velvilin.jxbfield.utils.FieldUtil;

/**
 * com.velvilin.jxbfield.dialog
 * 打卡异常Dialog
 */

public class WorkClockInExceptionDialog extends Dialog {

    private EditText mExceptionInfoET;

    public WorkClockInExceptionDialog(@NonNull Context context, String clockTime, final View.OnClickListener onClickListener) {
        super(context, R.style.ClockInDialogStyle);
        View view = View.inflate(context, R.layout.dialog_work_clock_in_exception, null);
        final RelativeLayout mainRLayout = (RelativeLayout) view.findViewById(R.id.dialog_clock_in_main_RLayout);
        TextView titleTV = (TextView) view.findViewById(R.id.dialog_clock_in_title_tv);
        // The time is joined to the resource text with no separator, and a null clockTime appears
        // as the text "null".
        titleTV.setText(clockTime + context.getResources().getText(R.string.work_clock_in_exception_title));
        mExceptionInfoET = (EditText) view.findViewById(R.id.dialog_clock_in_exception_info_et);
        // setFilters replaces every filter already on the field, so a length limit from maxLength
        // in the layout is dropped in favor of this single filter.
        mExceptionInfoET.setFilters(new InputFilter[]{FieldUtil.emojiFilter()});
        view.findViewById(R.id.dialog_confirm_btn).setOnClickListener(onClickListener);

        view.findViewById(R.id.dialog_close_popup_ib).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                endAnimation(mainRLayout);
            }
        });

        setContentView(view);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        startAnimation(mainRLayout);
        show();
    }

    private void startAnimation(RelativeLayout mainRLayout) {
        AnimationSet animationSet = AnimUtil.getTranslateAnimation(0, 0, 1, 0);
        mainRLayout.setAnimation(animationSet);
    }

    private void endAnimation(RelativeLayout mainRLayout) {
        AnimationSet animationSet = AnimUtil.getTranslateAnimation(0, 0, 0, 1);
        mainRLayout.setAnimation(animationSet);
    }

    /**
     * Returns the text with surrounding whitespace removed, so an entry of only blanks gives an
     * empty string.
     */
    public String getExceptionInfo() {
        return mExceptionInfoET.getText().toString().trim();
    }

    /**
     * Exposes the field itself so callers can change its text, focus or filters directly, unlike
     * getExceptionInfo, which returns only a trimmed string.
     */
    public EditText getET() {
        return mExceptionInfoET;
    }
}
