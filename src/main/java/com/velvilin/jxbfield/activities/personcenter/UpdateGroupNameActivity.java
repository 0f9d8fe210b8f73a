/*
 * Loads the current user's group list from the server and shows it as rows in a vertical
 * RecyclerView, with a header title and a back button that closes the screen. onCreate runs
 * initView first, which builds the list, adapter and header, then getData, which sends the
 * request. The success callback turns each returned group into a row object and hands the rows to
 * the adapter that initView created. The remaining lifecycle overrides only surround the
 * superclass calls with tracing hooks.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.GroupNameAddId;
import com.velvilin.jxbfield.beans.UserGroupBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.RecycleViewDivider;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateGroupNameActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private UserGroupAdapter adapter;
    /**
     * Rebuilt as a fresh empty list on each getData call, filled only inside the success callback,
     * then given to the adapter.
     */
    private List<GroupNameAddId> listAddIds;
    /**
     * Created in getData; both the failure and the success callback dismiss it.
     */
    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext_in_recyclerview);
        // initView must come before getData, because the response callback writes into the adapter
        // that initView creates.
        initView();
        getData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserGroupAdapter(this);
        // Draws a divider between the vertical rows, coloured with big_text_color.
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 1,getResources().getColor(R.color.big_text_color)));
        recyclerView.setAdapter(adapter);


        TextView textView = (TextView) findViewById(R.id.update_group_name_tv);
        ImageButton back_ib = findViewById(R.id.update_group_name_ib);
        textView.setText(R.string.person_center_update_group_name);
        // The back button only finishes this activity, returning to whatever screen started it.
        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                UpdateGroupNameActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void getData() {
        listAddIds = new ArrayList<>();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("userId", UserInfoUtil.getUserId());
        mLoadingDialog = new LoadingDialog(UpdateGroupNameActivity.this);
        // The user id from UserInfoUtil is the only request parameter; getActivity ties the
        // callback to this activity.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/group/getGroupList", requestParams, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return UpdateGroupNameActivity.this;
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
                super.onFailure(statusCode, statusMessage);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String message, String data) {
                mLoadingDialog.dismiss();
                // The group list is parsed from the message argument, not from data; a null parse
                // result skips the loop and leaves listAddIds empty.
                UserGroupBean userGroupBean = GsonUtil.parseJsonWithGson(message, UserGroupBean.class);
                if (userGroupBean != null) {
                    for (int i = 0; i < userGroupBean.getGroup().size(); i++) {
                        GroupNameAddId groupNameAddId = new GroupNameAddId();
                        groupNameAddId.setDescription(userGroupBean.getGroup().get(i).getDescription());
                        groupNameAddId.setGroupId(userGroupBean.getGroup().get(i).getGroupId());
                        groupNameAddId.setName(userGroupBean.getGroup().get(i).getName());
                        // The id is the group's position in the response, so the third group gets
                        // id 2, and every row starts with state false.
                        groupNameAddId.setId(i);
                        groupNameAddId.setState(false);
                        listAddIds.add(groupNameAddId);
                    }
                }
                // Runs whether or not parsing succeeded, so a failed parse hands the adapter an
                // empty list before the refresh.
                adapter.addAll(listAddIds);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * This override and the lifecycle overrides below only bracket the superclass call with
     * tracing hooks, calling begin hooks before it and end hooks after it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
