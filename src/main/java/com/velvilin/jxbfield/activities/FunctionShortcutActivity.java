/*
 * Lets the user pick and order home shortcut functions, at most fifteen. The current selection
 * arrives in the launching intent's "functionShortcut" extra, the full list is fetched from the
 * server, and each list backs its own grid through an adapter built over that same list object.
 * addFunction moves one item between the two lists and refreshes both grids. The confirm button
 * posts the selection with 1-based priorities and, on success, returns it to the caller with
 * result code 10 and finishes. The lifecycle and key overrides only wrap the superclass calls with
 * performance-instrumentation hooks.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.FunctionShortcutAdapter;
import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.DragGridView;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能快捷菜单
 */
public class FunctionShortcutActivity extends BaseAppCompatActivity{
    /**
     * Trace handle for the instrumentation library; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.function_shortcut_select_gv)
    DragGridView mSelectGV;//已选模块
    @BindView(R.id.function_shortcut_normal_gv)
    NoScrollGridView mNormalGV;//全部模块

    /**
     * Each adapter is constructed over one of the lists below. The grids update only when a list
     * is changed in place and notifyDataSetChanged is called, so the list fields must never be
     * reassigned.
     */
    private FunctionShortcutAdapter mSelectAdapter;
    private FunctionShortcutAdapter mNormalAdapter;

    private List<HomeShortcutFunctionBean> mSelectList = new ArrayList<>();//已选模块
    private List<HomeShortcutFunctionBean> mNormalList = new ArrayList<>();//全部模块

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured, up to
        // activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_shortcut);
        // Binding has to come after setContentView, because the binder looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.function_shortcut_title);
        mToolbarRightTV.setText(R.string.confirm);
        mToolbarRightTV.setTextColor(getResources().getColor(R.color.blue_color));
        mToolbarRightTV.setVisibility(View.VISIBLE);

        // The caller must supply this extra. A null list would make addAll throw.
        List<HomeShortcutFunctionBean> list = (List<HomeShortcutFunctionBean>) getIntent()
                .getSerializableExtra("functionShortcut");
        mSelectList.addAll(list);

        // Tag 1 marks the selected grid and tag 2 the full grid. addFunction treats 1 as the
        // selected list and any other value as the full list.
        mSelectAdapter = new FunctionShortcutAdapter(this, mSelectList, 1);
        mSelectGV.setAdapter(mSelectAdapter);
        mNormalAdapter = new FunctionShortcutAdapter(this, mNormalList, 2);
        mNormalGV.setAdapter(mNormalAdapter);

        mSelectAdapter.setEdit(true);
        mNormalAdapter.setEdit(true);

        // The request starts after both adapters exist, so its success callback can refresh
        // mNormalAdapter.
        requestFunctionList();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onClick(View view){
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the confirm text is routed here. A JSONException from building the submit payload
        // is only printed.
        switch (view.getId()){
            case R.id.toolbar_right_tv:
                try {
                    requestSubmit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 编辑模式下，点击item也可以增加或减少数据
     */
    public void addFunction(int tag, int position){
        // Tag 1 moves the item back to the end of the full list. The bean is read before removal.
        // Example: selected [A,B,C] with position 1 gives selected [A,C] and appends B to the full
        // list. Removing is never limited.
        if (tag == 1){//已选模块
            HomeShortcutFunctionBean bean = mSelectList.get(position);
            mNormalList.add(bean);
            mSelectList.remove(position);
        } else {
            // With fifteen items already selected, tapping any item in the full grid only shows
            // the hint, and neither list changes.
            if (mSelectList.size() >= 15){//最多只能选十五个快捷菜单
                ToastUtil.show(this , getResources().getString(R.string.function_shortcut_overstep_hint));
                return;
            }
            HomeShortcutFunctionBean bean = mNormalList.get(position);

            // The fetched full list is appended without filtering, so it can contain an entry
            // whose id is already selected. Such a tap shows a hint and changes nothing.
            if (!FieldUtil.listIsNull(mSelectList)) {
                for (HomeShortcutFunctionBean selectBean : mSelectList) {
                    if (bean.getId() == selectBean.getId()) {
                        ToastUtil.show(this, getString(R.string.function_shortcut_repetition_hint));
                        return;//退出方法，不进行任何添加或删除
                    }
                }
            }

            // New picks go to the end, so they receive the highest priority number on submit.
            mSelectList.add(bean);
            mNormalList.remove(position);
        }
        // Both adapters are refreshed because both lists changed. The rejecting branches return
        // before this point.
        mSelectAdapter.notifyDataSetChanged();
        mNormalAdapter.notifyDataSetChanged();
    }

    /**
     * 获取所有功能模块
     */
    private void requestFunctionList(){
        // The loading dialog opened here is closed in both the failure and the success callback.
        showDialog(this);
        Map<String,Object> map = new HashMap<>();
        map.put("userId", UserInfoUtil.getUserId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/resource/getAuthShortByUserId", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return FunctionShortcutActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                FunctionShortcutActivity.this.cancelDialog();
            }

            @Override
            public void onSuccess(String result, String tip) {
                FunctionShortcutActivity.this.cancelDialog();
                // The result is parsed as a JSON array of beans and appended to the full list, so
                // anything already in it stays.
                List<HomeShortcutFunctionBean> list = GsonUtil.parseJsonArrayWithGson(result , HomeShortcutFunctionBean.class);
                mNormalList.addAll(list);
                mNormalAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 提交已选功能的接口
     * @throws JSONException
     */
    private void requestSubmit() throws JSONException {
        if(mSelectList == null) return;
        showDialog(this);

        JSONArray jsonArray = new JSONArray();

        // Position in the selected list becomes a 1-based priority. For example, [A,B] gives
        // {userId, priority 1, shortcutId A's id} and {userId, priority 2, shortcutId B's id}. An
        // empty selection posts an empty array.
        for (int i = 0 ; i < mSelectList.size() ; i ++) {
            HomeShortcutFunctionBean bean =  mSelectList.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId" , UserInfoUtil.getUserId())
                    .put("priority" , i + 1 )
                    .put("shortcutId" , bean.getId() );
            jsonArray.put(jsonObject);
        }

        // The array is sent as its JSON text in the request body.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/resource/addShortcut", NBSJSONArrayInstrumentation.toString(jsonArray), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return FunctionShortcutActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                FunctionShortcutActivity.this.cancelDialog();
            }

            @Override
            public void onSuccess(String result, String tip) {
                FunctionShortcutActivity.this.cancelDialog();
                Intent intent = new Intent();
                // ArrayList is Serializable, so the cast holds. The caller reads the same
                // "functionShortcut" key along with result code 10.
                intent.putExtra("functionShortcut" , (Serializable) mSelectList);
                FunctionShortcutActivity.this.setResult(10 , intent);
                // setResult comes before finish so the result is delivered to the caller.
                FunctionShortcutActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded for instrumentation, and handling is left entirely to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with begin and end hooks so the time
        // taken by that step can be measured.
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
        // The start is reported before super.onStart, matching the stop report in onStop.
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
