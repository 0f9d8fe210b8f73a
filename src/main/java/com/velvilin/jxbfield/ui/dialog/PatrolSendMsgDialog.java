/*
 * Bottom-anchored dialog for typing a message. The constructor inflates the same layout the
 * clock-in exception dialog uses, then sets the title, clears the input hint and relabels the
 * confirm button as a send button. It shows the dialog right away, so callers must not call show()
 * again. The caller's listener handles the send click and reads the typed text through
 * getExceptionInfo. The close button dismisses the dialog and then attaches the exit animation.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.AnimUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PatrolSendMsgDialog extends Dialog {

    private EditText mExceptionInfoET;

    public PatrolSendMsgDialog(Context context, String title, View.OnClickListener listener) {
        super(context, R.style.DialogStyle);

        // The layout is inflated with no parent, so its root layout params are not applied. The
        // window size is set further down instead.
        View contentView = View.inflate(context, R.layout.dialog_work_clock_in_exception, null);

        final RelativeLayout mainRLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_clock_in_main_RLayout);
        TextView titleTV = (TextView) contentView.findViewById(R.id.dialog_clock_in_title_tv);
        titleTV.setText(title);
        mExceptionInfoET = (EditText) contentView.findViewById(R.id.dialog_clock_in_exception_info_et);
        mExceptionInfoET.setHint("");
        Button sendMsgBtn = (Button) contentView.findViewById(R.id.dialog_confirm_btn);
        sendMsgBtn.setText(R.string.terminal_client_detail_send_msg_btn);
        sendMsgBtn.setOnClickListener(listener);
        contentView.findViewById(R.id.dialog_confirm_btn).setOnClickListener(listener);
        // Only the close button dismisses inside this class. Dismissing after a send is left to
        // the caller's listener.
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
        // The window fills the full width, takes the content's height and is pinned to the bottom
        // edge.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The entry animation is attached before show(), so it is in place when the layout is
        // first drawn.
        startAnimation(mainRLayout);
        show();
    }

    /**
     * Attaches a translate animation from AnimUtil with arguments (0, 0, 1, 0). endAnimation
     * passes the same values with the last two swapped.
     */
    private void startAnimation(RelativeLayout mainRLayout) {
        Animation translateAnimation = AnimUtil.getTranslateAnimation(0, 0, 1, 0);
        mainRLayout.setAnimation(translateAnimation);
    }

    private void endAnimation(RelativeLayout mainRLayout) {
        Animation translateAnimation =AnimUtil.getTranslateAnimation(0, 0, 0, 1);
        mainRLayout.setAnimation(translateAnimation);
    }

    /**
     * Reads the current text at call time and trims leading and trailing whitespace. Input of only
     * spaces therefore yields an empty string.
     */
    public String getExceptionInfo() {
        return mExceptionInfoET.getText().toString().trim();
    }
}
