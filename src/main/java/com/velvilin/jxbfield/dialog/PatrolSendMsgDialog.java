/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a title and a text field for
 * writing a message. The caller's listener handles the send button and reads the typed text
 * through getExceptionInfo. The dialog reuses the clock-in exception layout, but clears its hint
 * and relabels its confirm button as send. A slide animation is set on the main layout before
 * show(), and the close button dismisses the dialog and sets the reverse animation.
 */
package com.velvilin.jxbfield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.AnimUtil;

/**
 * com.velvilin.jxbfield.dialog
 * 巡店信息Dialog
 */
public class PatrolSendMsgDialog extends Dialog {

    private EditText mExceptionInfoET;

    public PatrolSendMsgDialog(@NonNull Context context, String title, View.OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.dialog_work_clock_in_exception, null);
        final RelativeLayout mainRLayout = (RelativeLayout) view.findViewById(R.id.dialog_clock_in_main_RLayout);
        TextView titleTV = (TextView) view.findViewById(R.id.dialog_clock_in_title_tv);
        titleTV.setText(title);
        mExceptionInfoET = (EditText) view.findViewById(R.id.dialog_clock_in_exception_info_et);
        // Clears the hint that the shared layout provides for clock-in exceptions.
        mExceptionInfoET.setHint("");
        Button sendBtn = (Button) view.findViewById(R.id.dialog_confirm_btn);
        sendBtn.setText(R.string.terminal_client_detail_send_msg_btn);
        sendBtn.setOnClickListener(onClickListener);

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
        // startAnimation and endAnimation pass the same four values to AnimUtil with the last two
        // swapped.
        AnimationSet animationSet = AnimUtil.getTranslateAnimation(0, 0, 1, 0);
        mainRLayout.setAnimation(animationSet);
    }

    private void endAnimation(RelativeLayout mainRLayout) {
        AnimationSet animationSet = AnimUtil.getTranslateAnimation(0, 0, 0, 1);
        mainRLayout.setAnimation(animationSet);
    }

    /**
     * Trims leading and trailing whitespace, so an entry of only spaces comes back as an empty
     * string.
     */
    public String getExceptionInfo() {
        return mExceptionInfoET.getText().toString().trim();
    }
}
