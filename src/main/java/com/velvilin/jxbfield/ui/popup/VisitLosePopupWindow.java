/*
 * A bottom popup where the user types a reason text and hands it back to the hosting screen. The
 * title and the confirm branch are chosen by visitType: 3 and 4 each reject an empty trimmed text
 * with a toast and keep the popup open, otherwise pass the text to the matching StartVisitActivity
 * method and close. show() dims the host window and dismiss() undoes that, so mContext must be an
 * Activity, and a StartVisitActivity for confirm with type 3 or 4. With any other visitType no
 * title is set and confirm only closes the popup.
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
import com.velvilin.jxbfield.activities.visitingplan.StartVisitActivity;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.utils.libaoutils.MonitorKeyBoardEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 弹出录入拜访表概述的PopupWindow
 */

public class VisitLosePopupWindow extends PopupWindow {

    /**
     * Last trimmed text read on confirm; stays empty until the first confirm tap.
     */
    private String summaryContent = "";
    public View view;
    //上级标题显示
    private TextView mTitle;

    //弹出的方法需要的参数
    private Context mContext;

    //确定按钮
    private TextView mConfirm;
    //取消按钮
    private TextView mCancel;

    private MonitorKeyBoardEditText mSummaryEdittext;
    /**
     * Container around the edit text; tapping it opens the soft keyboard on the edit text.
     */
    private RelativeLayout mSummaryRl;
    /**
     * 3 picks the assist title, message and callback, 4 the normal ones; any other value skips
     * both the title and the callback.
     */
    private int visitType;

    /**
     * visitType is assigned before initView because initView reads it to pick the title.
     */
    public VisitLosePopupWindow(Context context, int visitType) {
        this.mContext = context;
        this.visitType = visitType;
        init();
        initView();
    }

    /**
     * Leaves visitType at 0, so neither title branch nor confirm callback runs.
     */
    public VisitLosePopupWindow(Context context, String title, String label) {
        this.mContext = context;
        init();
        initView();
    }

    private void init() {
        // Being focusable with a background drawable set lets the popup close on outside touches
        // and on the back key.
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupAnimation);
        ColorDrawable cd = new ColorDrawable(0x0c000000);
        setBackgroundDrawable(cd);
    }

    private void initView() {
        view = View.inflate(mContext, R.layout.popup_visit_lose_input_summary, null);
        setContentView(view);

        mTitle = (TextView) view.findViewById(R.id.visit_lose_title);
        mConfirm = (TextView) view.findViewById(R.id.visit_lose_confirm);
        mCancel = (TextView) view.findViewById(R.id.visit_lose_cancel);
        mSummaryEdittext = view.findViewById(R.id.visit_lose_input_summary_editTxt);
        // setFilters replaces the whole filter array, so after this the emoji filter is the only
        // input filter on the field.
        InputFilter[] filters = new InputFilter[]{FieldUtil.emojiFilter()};
        mSummaryEdittext.setFilters(filters);
        mSummaryRl = view.findViewById(R.id.visit_lose_input_summary_rl);

        // If looking up or setting the title fails, the trace is printed and the title from the
        // layout stays.
        try {
            if (this.visitType == 3) {
                String assistTitle = mContext.getString(R.string.visit_plan_assist_lose_reason);
                mTitle.setText(assistTitle);
            } else if (this.visitType == 4) {
                String normalTitle = mContext.getString(R.string.visit_plan_lose_reason);
                mTitle.setText(normalTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //点击确定，将编辑框中的概述信息传给拜访页面
        mConfirm.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onSingleClick() {
                // Trimming makes text of only whitespace count as empty.
                summaryContent = mSummaryEdittext.getText().toString().trim();
                // Each branch returns before dismiss() on empty text, so the popup stays open for
                // the user to correct it.
                if (visitType == 3) {
                    if (TextUtils.isEmpty(summaryContent)) {
                        String errorMsg = mContext.getString(R.string.visit_plan_assist_lose_reason_not_null);
                        ToastUtil.show(mContext, errorMsg);
                        return;
                    }
                    ((StartVisitActivity) mContext).getAssistVisitSummaryFromPop(summaryContent);
                } else if (visitType == 4) {
                    if (TextUtils.isEmpty(summaryContent)) {
                        String errorMsg = mContext.getString(R.string.visit_plan_lose_reason_not_null);
                        ToastUtil.show(mContext, errorMsg);
                        return;
                    }
                    ((StartVisitActivity) mContext).getVisitSummaryFromPop(summaryContent);
                }
                // Reached after the callback for types 3 and 4, and at once for any other type.
                dismiss();
            }
        });

        //取消按钮的点击事件
        mCancel.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onSingleClick() {
                dismiss();
            }
        });
        mSummaryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the real work of showing the
                // keyboard.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyboardUtils.showKeyboard(mSummaryEdittext);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Restores full opacity and clears the dim flag set in show(); this runs for every path that
     * calls dismiss(), including both buttons.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1.0f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(View parent) {
        // Anchored to the bottom of the parent's window, 20 pixels up.
        showAtLocation(parent, Gravity.BOTTOM, 0, 20);
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    //设置屏幕透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.7 while shown, 1.0 after dismissal.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
