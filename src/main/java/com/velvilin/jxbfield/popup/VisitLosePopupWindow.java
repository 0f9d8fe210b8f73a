/*
 * Bottom popup that collects a loss or closure remark for a visit and hands the trimmed text back
 * to the hosting StartVisitActivity. The first constructor records visitType before init sets up
 * window behaviour and initView inflates the layout. The title and the confirm check both branch
 * on visitType: 3 goes to the assist-visit callback and 4 to the ordinary visit callback. show
 * dims the host activity and dismiss restores it, so the two calls work as a pair. The context is
 * cast to Activity, and to StartVisitActivity on confirm.
 */
package com.velvilin.jxbfield.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class VisitLosePopupWindow extends PopupWindow {


    private TextView mTitle;
    private TextView mCancel;
    private TextView mConfirm;
    private MonitorKeyBoardEditText mSummaryEdittext;
    private RelativeLayout mSummaryRl;
    /**
     * 流失或者停业的备注内容
     */
    private String summaryContent = "";
    private Context mContext;
    public View view;

    public VisitLosePopupWindow(Context mContext,int visitType) {
        this.mContext = mContext;
        // Set before initView, which reads it once to pick the title text.
        this.visitType = visitType;
        init();
        initView();
    }

    public VisitLosePopupWindow(Context mContext, String summaryContent, String visitPlanCusCode) {
        this.mContext = mContext;
        init();
        initView();
    }

    /**
     * 3 means assist visit and 4 means ordinary visit; any other value keeps the layout's own
     * title, and confirm then just dismisses without calling back.
     */
    private int visitType;
    private void init() {
        // 设置外部可点击
        this.setOutsideTouchable(true);
        // Focus lets the embedded edit text receive keyboard input.
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // ARGB colour: black at alpha 0x0c (12 of 255), a barely visible tint behind the popup.
        this.setAnimationStyle(R.style.popupAnimation);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x0c000000));
    }

    private void initView() {
        view = View.inflate(mContext, R.layout.popup_visit_lose_input_summary, null);
        this.setContentView(view);
        mTitle = (TextView) view.findViewById(R.id.visit_lose_title);
        mConfirm = (TextView) view.findViewById(R.id.visit_lose_confirm);
        mCancel = (TextView) view.findViewById(R.id.visit_lose_cancel);
        mSummaryEdittext = (MonitorKeyBoardEditText) view.findViewById(R.id.visit_lose_input_summary_editTxt);
        // Replaces the edit text's filter list with a single filter taken from FieldUtil.
        mSummaryEdittext.setFilters(new InputFilter[]{FieldUtil.emojiFilter()});
        mSummaryRl = (RelativeLayout) view.findViewById(R.id.visit_lose_input_summary_rl);
        // An exception from getString or setText is only printed, which leaves the layout's
        // default title in place.
        try {
            // 3: 协助拜访, 4: 普通拜访
            if (visitType==3){
                String string = mContext.getString(R.string.visit_plan_assist_lose_reason);
                mTitle.setText(string);
            }else if (visitType ==4){
                String string = mContext.getString(R.string.visit_plan_lose_reason);
                mTitle.setText(string);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        mConfirm.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                // Trimming makes a whitespace-only entry count as empty; for example "  " becomes
                // "", shows the not-null toast, and the popup stays open.
                summaryContent = mSummaryEdittext.getText().toString().trim();
                if (visitType==3){
                    // Each empty case returns early, so dismiss below runs only after the activity
                    // has received a non-empty remark, or when visitType is neither 3 nor 4.
                    if (TextUtils.isEmpty(summaryContent)){
                        String string = mContext.getString(R.string.visit_plan_assist_lose_reason_not_null);
                        ToastUtil.show(mContext,string);
                        return;
                    }else {
                        ((StartVisitActivity)(mContext)).getAssistVisitSummaryFromPop(summaryContent);
                    }
                }else if (visitType==4){
                    if (TextUtils.isEmpty(summaryContent)){
                        String string = mContext.getString(R.string.visit_plan_lose_reason_not_null);
                        ToastUtil.show(mContext,string);
                        return;
                    }else {
                        ((StartVisitActivity)(mContext)).getVisitSummaryFromPop(summaryContent);
                    }
                }
                VisitLosePopupWindow.this.dismiss();
            }

            @Override
            protected void onFastClick() {

            }
        });
        mCancel.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                VisitLosePopupWindow.this.dismiss();
            }

            @Override
            protected void onFastClick() {

            }
        });
        // Tapping anywhere in the summary area opens the keyboard on the edit text, not only taps
        // on the field itself.
        mSummaryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.showKeyboard(mSummaryEdittext);
            }
        });
    }

    @Override
    public void dismiss() {
        // PopupWindow routes outside touches and back presses through dismiss, so this override
        // restores the host window in every close path.
        super.dismiss();
        setBackgroundAlpha(1f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 更改透明度
    }

    public void show(View view1) {
        // Anchored to the bottom edge with a 20 pixel upward offset.
        this.showAtLocation(view1, Gravity.BOTTOM, 0, 20);
        // At 0.7 the host window is drawn 70% opaque while the popup is showing; dismiss sets it
        // back to 1.
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     *            屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The attributes object is changed and then passed back to setAttributes, because that
        // call is what applies the new alpha.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
