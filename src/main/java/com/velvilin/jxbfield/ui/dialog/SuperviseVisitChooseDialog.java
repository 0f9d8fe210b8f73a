/*
 * Centred choice dialog with two buttons that share one caller listener, told apart by the integer
 * tags 1 and 2. A close button is handled by the dialog itself. The dialog shows itself during
 * construction and can be cancelled by touching outside it.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SuperviseVisitChooseDialog extends Dialog implements View.OnClickListener {

    public SuperviseVisitChooseDialog(Activity activity, View.OnClickListener listener) {
        super(activity, R.style.DialogStyle);

        View contentView = View.inflate(activity, R.layout.dialog_supervise_visit_choose, null);
        Button activeBtn = (Button) contentView.findViewById(R.id.dialog_active_btn);
        Button advertsBtn = (Button) contentView.findViewById(R.id.dialog_adverts_btn);
        ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.dialog_close_ib);
        closeBtn.setOnClickListener(this);
        // The caller's listener reads getTag() to tell the buttons apart: 1 is the active button
        // and 2 is the adverts button. These two clicks do not dismiss the dialog here, so the
        // listener must do it if needed.
        activeBtn.setTag(1);
        activeBtn.setOnClickListener(listener);
        advertsBtn.setTag(2);
        advertsBtn.setOnClickListener(listener);

        setContentView(contentView);
        // Width is the screen width minus 180. For example, if PhoneUtil reports 1080, the window
        // is 900 wide, and the height follows the content.
        getWindow().setLayout(PhoneUtil.getScreenWidth(activity) - 180, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only the close button is wired to this handler, so every call here just dismisses the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
