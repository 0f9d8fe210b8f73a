/*
 * Shows a bottom popup offering two feedback types and a cancel entry. Clicking a type copies its
 * trimmed label into the fault_type_tv field of the hosting FeedBackActivity and closes the popup,
 * so the context must be that activity. show dims the host window to alpha 0.7 with
 * FLAG_DIM_BEHIND and dismiss undoes both, which needs the context to be an Activity in every
 * case.
 */
package com.velvilin.jxbfield.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.personcenter.FeedBackActivity;

public class FeedBackTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView mSystemFault;
    private TextView mComplainSuggustion;
    private TextView mCancel;
    private Context mContext;
    private View view;

    public FeedBackTypePopupWindow(Context context) {
        mContext = context;
        init();
        initView();
    }

    public FeedBackTypePopupWindow(Context context, String address, String linkTel) {
        mContext = context;
        init();
        initView();
    }

    private void init() {
        setOutsideTouchable(true);
        setFocusable(true);
        // Fixed width of 1000 pixels, not scaled to the screen.
        setWidth(1000);
        setHeight(LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupAnimation);
    }

    private void initView() {
        view = View.inflate(mContext, R.layout.popup_feedback_type, null);

        mSystemFault = (TextView) view.findViewById(R.id.pop_system_fault);
        mComplainSuggustion = (TextView) view.findViewById(R.id.pop_complain_suggustion);
        mCancel = (TextView) view.findViewById(R.id.pop_cancel);

        // All three entries route to onClick, which tells them apart by view id.
        mSystemFault.setOnClickListener(this);
        mComplainSuggustion.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(View parent) {
        // Placed 60 pixels above the bottom edge, with the dimming applied right after it opens.
        showAtLocation(parent, Gravity.BOTTOM, 0, 60);
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so dismiss must reset it to 1.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three entries pass through without effect.
        switch (v.getId()) {
            case R.id.pop_system_fault:
                ((FeedBackActivity) mContext).fault_type_tv
                        .setText(mSystemFault.getText().toString().trim());
                dismiss();
                break;
            case R.id.pop_complain_suggustion:
                ((FeedBackActivity) mContext).fault_type_tv
                        .setText(mComplainSuggustion.getText().toString().trim());
                dismiss();
                break;
            case R.id.pop_cancel:
                dismiss();
                break;
        }
    }
}
