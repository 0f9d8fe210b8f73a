/*
 * Full-screen popup, centered on show, that displays three visit counts passed to setData and
 * closes from its close icon. Showing dims the host Activity window and dismiss restores it.
 * Because of this the Context must be an Activity.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * classname VisitCompletePopupWindow
 * Function:  展示走访完成情况
 */
public class VisitCompletePopupWindow extends PopupWindow implements View.OnClickListener {

	private View view;
    private Context mContext;
    private TextView completeNumTv;
    private TextView completeRealityNumTv;
    private TextView loseNumTv;


    public VisitCompletePopupWindow(Context context, String endDate, String state, int index) {
        // mContext must be set before initView, which inflates the layout from it.
        mContext = context;
        init();
        initView();
    }

    public VisitCompletePopupWindow(Context context, String endDate, String state, String type, int index,
                                    boolean flag, boolean flag1, boolean flag2) {
        mContext = context;
        init();
        initView();
    }

    public VisitCompletePopupWindow(Context context) {
        mContext = context;
        init();
        initView();
    }

    private void init() {
        // 设置外面能否点击
        setOutsideTouchable(true);
        // 设置可获得焦点
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupAnimation);
    }

    private void initView() {

        view = View.inflate(mContext,R.layout.popup_visit_complete,null);
        completeNumTv = view.findViewById(R.id.complete_num_tv);
        completeRealityNumTv = view.findViewById(R.id.complete_reality_num_tv);
        loseNumTv = view.findViewById(R.id.lose_num_tv);
        ImageView closeView = view.findViewById(R.id.close_iv);
        // The close icon goes through the overridden dismiss, which also resets the window alpha
        // and the dim flag.
        closeView.setOnClickListener(v -> dismiss());

        setContentView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the window alpha that show lowered to 0.7.
        setBackgroundAlpha(1f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(View view) {
        // Centered with zero offsets; the passed view only supplies the window to attach to.
        showAtLocation(view, Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setBackgroundAlpha(float alpha) {
        // The cast throws if the popup was built with a Context that is not an Activity.
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setData(int planNum,int visitNum,int occupyNum,int loseNum){
        // Each int is joined to an empty string because TextView.setText(int) would treat a bare
        // int as a string resource id. The text views exist once the constructor has run.
        completeNumTv.setText(""+planNum);
        completeRealityNumTv.setText(""+visitNum);
        loseNumTv.setText(""+loseNum);
    }
}
