/*
 * Full-screen popup that offers three actions: awarding bonus points, launching a task and opening
 * a visit plan. It shows itself from the constructor, anchored to the given view, so callers only
 * construct it. The three flags decide which button is hidden and which screen the bonus button
 * opens. Each click first closes the popup and then starts the chosen Activity from the host
 * Activity.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.task.BonusPointsActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskLaunchActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskManageActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 任务新增弹窗
 */
public class TaskManageAddTaskPopup extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Activity mActivity;
    private boolean isTaskAddMarks, isTaskLaunch, isPlan;

    public TaskManageAddTaskPopup(Activity activity, View view, boolean isTaskAddMarks,
                                  boolean isTaskLaunch, boolean isPlan) {
        mActivity = activity;
        this.isTaskAddMarks = isTaskAddMarks;
        this.isTaskLaunch = isTaskLaunch;
        this.isPlan = isPlan;
        // Builds and shows the popup at once; there is no separate show method.
        intiPopup(view);
    }

    private void intiPopup(View view) {
        initView();
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99FFFFFF")));
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initView() {
        mView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_task_manage_add_task, null);
        mView.findViewById(R.id.popup_close_ib).setOnClickListener(this);
        mView.findViewById(R.id.popup_main_cl).setOnClickListener(this);

        ImageButton awardedMarksIb = mView.findViewById(R.id.popup_awarded_marks_ib);
        ImageButton taskIb = mView.findViewById(R.id.popup_task_ib);
        ImageButton planIb = mView.findViewById(R.id.popup_plan_ib);

        awardedMarksIb.setOnClickListener(this);
        taskIb.setOnClickListener(this);
        planIb.setOnClickListener(this);

        // The third button is hidden only when exactly two flags are true; with all three true, or
        // fewer than two, every button stays visible. For example, isTaskLaunch=true,
        // isTaskAddMarks=false, isPlan=true reaches the second branch and makes the bonus button
        // INVISIBLE, which keeps its space, while the other two cases use GONE, which removes it.
        if (!isTaskLaunch || !isTaskAddMarks || !isPlan) {
            if (isTaskLaunch && isTaskAddMarks) {
                planIb.setVisibility(View.GONE);
            } else if (isTaskLaunch && isPlan) {
                awardedMarksIb.setVisibility(View.INVISIBLE);
            } else if (isTaskAddMarks && isPlan) {
                taskIb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissed before the switch, so the close button and the background layout, which fall
        // to default, just close the popup.
        dismiss();
        switch (view.getId()) {
            case R.id.popup_awarded_marks_ib: //加马
                // isTaskLaunch switches the bonus button between a Flutter page and the native
                // BonusPointsActivity opened with enter flag 0.
                if (isTaskLaunch) { //功能切换
                    FlutterChannelActivity.startFlutterActivity(mActivity, "plussub_score", "");
                } else {
                    Intent intent = new Intent(mActivity, BonusPointsActivity.class);
                    intent.putExtra(Constant.EXTRA_ENTER_FLAG, 0);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.popup_task_ib: //发起任务
                Intent intent = new Intent(mActivity, PerformanceTaskLaunchActivity.class);
                // Request code 1 sends the result back to the host Activity's onActivityResult,
                // not to this popup.
                mActivity.startActivityForResult(intent, 1);
                break;
            case R.id.popup_plan_ib: //走访计划
                TaskManageActivity.startActivity(mActivity, 1, 1);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
