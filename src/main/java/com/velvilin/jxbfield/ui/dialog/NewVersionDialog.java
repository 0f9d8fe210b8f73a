/*
 * A non-cancelable update prompt whose title names the new version and whose body shows the update
 * log in a scroll view sized to the log's line count. The four-argument constructor builds, sizes
 * and shows the dialog; the one-argument constructor only stores the Activity. A forced upgrade
 * hides the cancel button, which leaves no button in this code that dismisses the dialog.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewVersionDialog extends Dialog {
    private Activity context;
    private ScrollView mScrollView;
    private TextView descriptionTV;
    private TextView cancelTV;
    private TextView titleTV;


    /**
     * Creates the dialog with the default theme and no content view.
     */
    public NewVersionDialog(Activity context) {
        super(context);
        this.context = context;
    }


    public NewVersionDialog(Activity context, String version, String updateLog, boolean isForcedUpgrade) {
        super(context, R.style.DialogStyle);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_new_version, null);
        mScrollView = view.findViewById(R.id.scrollView);
        descriptionTV = view.findViewById(R.id.description_tv);
        cancelTV = view.findViewById(R.id.cancel_tv);
        titleTV = view.findViewById(R.id.title_tv);
        setContentView(view);
        if (isForcedUpgrade) {
            cancelTV.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; it then never fires.
        cancelTV.setOnClickListener(new ClickListener());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // 自适应屏幕宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = PhoneUtil.getScreenWidth(context);
        // Overrides the MATCH_PARENT width set just above with the screen width minus 150 pixels.
        params.width = screenWidth - 150;
        getWindow().setAttributes(params);
        //更新日志逻辑
        titleTV.setText(String.format(context.getResources().getString(R.string.main_update_version_hint), version));
        // The regex splits on newline characters; the count only sets the scroll view's height.
        String[] split = updateLog.split("\\n");
        // Turns literal backslash-n sequences in the log text into real line breaks for display.
        descriptionTV.setText(updateLog.replace("\\n", "\n"));
        ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
        layoutParams.height = scrollViewHeight(split.length);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mScrollView.setLayoutParams(layoutParams);
        // The back key and outside touches do not close the dialog.
        setCancelable(false);
        if (!context.isFinishing()) {
            show();
        }
    }

    /**
     * Maps a line count to a scroll view height in pixels: up to 3 lines gives 300, 4 to 7 lines
     * give 100 per line, and 8 or more give 850. For example, 5 lines give 500.
     */
    private int scrollViewHeight(int length) {
        int height = 300;
        if (length > 3 && length < 8) {
            height = length * 100;
        } else if (length >= 8) {
            height = 850;
        }
        return height;
    }


    /**
     * Only dismisses the dialog and does no other work.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
