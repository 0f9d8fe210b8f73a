/*
 * Bottom popup where the user types the reason a visit was lost, then hands it back to the host
 * Activity. visitType picks both the title and the receiver: 3 sends the trimmed text to
 * StartVisitNewActivity and 4 sends it to AssistActivity, so mContext must be the matching
 * Activity. Empty text shows a toast and keeps the popup open; any other visitType just closes on
 * confirm. Showing dims the host window and dismiss restores it.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.assistvisit.AssistActivity;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitNewActivity;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.utils.libaoutils.MonitorKeyBoardEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VisitLosePopupNewWindow extends PopupWindow {
    public View view;
    private Context mContext;
    private TextView mTitle, mCancel, mConfirm;
    private MonitorKeyBoardEditText mSummaryEdittext;
    private RelativeLayout mSummaryRl;
    /**
     * Holds the text from the last confirm, already trimmed.
     */
    private String summaryContent = "";
    private int visitType;


    /**
     * visitType stays 0 here, so the title keeps its layout value and confirm only closes the
     * popup.
     */
    public VisitLosePopupNewWindow(Context context, String endDate, String state) {
        mContext = context;
        init();
        initView();
    }

    public VisitLosePopupNewWindow(Context context, int visitType) {
        mContext = context;
        this.visitType = visitType;
        init();
        initView();
    }

    private void init() {
        // 设置外面能否点击
        setOutsideTouchable(true);
        // 设置可获得焦点
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x0c000000));
    }

    private void initView() {
        view = View.inflate(mContext, R.layout.popup_visit_lose_input_summary, null);
        mTitle = (TextView) view.findViewById(R.id.visit_lose_title);
        mConfirm = view.findViewById(R.id.visit_lose_confirm);
        mCancel = view.findViewById(R.id.visit_lose_cancel);
        mSummaryEdittext = view.findViewById(R.id.visit_lose_input_summary_editTxt);
        // setFilters replaces any filters set in the layout, so this filter is the only one on the
        // field.
        mSummaryEdittext.setFilters(new InputFilter[]{FieldUtil.emojiFilter()});
        mSummaryRl = view.findViewById(R.id.visit_lose_input_summary_rl);


        // The title stays as inflated for any visitType other than 3 or 4.
        try {
            if (visitType == 3) {
                String title = mContext.getString(R.string.visit_plan_lose_reason);
                mTitle.setText(title);
            } else if (visitType == 4) {
                String title = mContext.getString(R.string.visit_plan_assist_lose_reason);
                mTitle.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mConfirm.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                // Read and trimmed at confirm time, so input made only of whitespace counts as
                // empty.
                summaryContent = mSummaryEdittext.getText().toString().trim();
                // After the empty check, type 3 hands the text to StartVisitNewActivity and type 4
                // to AssistActivity; the cast throws if mContext is a different Activity.
                if (visitType == 3) {
                    if (TextUtils.isEmpty(summaryContent)) {
                        String reason = mContext.getString(R.string.visit_plan_lose_reason_not_null);
                        ToastUtil.show(mContext, reason);
                        return;
                    }

                    ((StartVisitNewActivity) mContext).getVisitSummaryFromPop(summaryContent);
                } else if (visitType == 4) {
                    if (TextUtils.isEmpty(summaryContent)) {
                        String reason = mContext.getString(R.string.visit_plan_assist_lose_reason_not_null);
                        ToastUtil.show(mContext, reason);
                        return;
                    }

                    ((AssistActivity) mContext).getAssistSummaryFromPop(summaryContent);
                }


                // Reached only after a successful hand-off or for a visitType other than 3 or 4;
                // empty input returns above and leaves the popup open.
                dismiss();
            }

            // Left empty, so a click that CommonClickListener treats as fast does nothing.
            @Override
            protected void onFastClick() {

            }
        });

        mCancel.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                dismiss();
            }

            @Override
            protected void onFastClick() {

            }
        });

        // Tapping anywhere in the surrounding row opens the keyboard on the text field.
        mSummaryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyboardUtils.showKeyboard(mSummaryEdittext);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setContentView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(View view) {
        // Anchored at the bottom, raised 20 pixels from the bottom edge.
        showAtLocation(view, Gravity.BOTTOM, 0, 20);
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * Changes the Activity window's alpha, not the popup's: show sets 0.7 and dismiss sets 1.
     */
    public void setBackgroundAlpha(float alpha) {
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }

}
