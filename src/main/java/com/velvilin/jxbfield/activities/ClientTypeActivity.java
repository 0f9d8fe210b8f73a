/*
 * Lets the user pick customer types from an expandable list of two or three levels, then returns
 * the choice to the calling screen. onCreate binds the views and starts one GET request. Its
 * callback stores the server's terminal type list and adds the top rows. Item clicks do one of
 * three things: expand a row by inserting children straight after it in the flat list the adapter
 * shows, collapse it by removing the deeper rows below it, or toggle a leaf and record its code in
 * mTypeIdList. The confirm button turns those codes into result extras and closes the activity.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.ClientTypeAdapter;
import com.velvilin.jxbfield.beans.ClientTypeBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientTypeActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener{
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * Renders mClientTypeList directly, so every insert or removal on that list must be followed
     * by notifyDataSetChanged, as onItemClick and getParentGrade do.
     */
    private ClientTypeAdapter mAdapter;
    /**
     * Flat list of visible rows in display order. Each top row is followed by its expanded
     * children, and each row carries a grade of 1, 2 or 3 that removeChild uses to find where a
     * subtree ends.
     */
    private ArrayList<ClientTypeBean> mClientTypeList = new ArrayList<>();
    /**
     * Server items from the "terminal" field of the response, each with a group (tcode, tname) and
     * its own code and name. It stays null until the request succeeds, but the rows that read it
     * only exist after that.
     */
    private List<ClientTypeBean> mTerminalTypeList;
    /**
     * Codes of the checked leaf rows, kept apart from the rows so selections survive collapsing.
     * getSubGrade marks matching rows as checked again when it reinserts them.
     */
    private ArrayList<Integer> mTypeIdList = new ArrayList<>();

    private LoadingDialog mLoadingDialog;

    /**
     * Read from the intent with a default of 1; the agency top row is offered only when it equals
     * 1.
     */
    private int InventoryReportEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_type);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        InventoryReportEnum = getIntent().getIntExtra("InventoryReportEnum", 1);
        mToolbarTitleTV.setText(R.string.client_type);
        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarRightTV.setText(R.string.confirm);

        mAdapter = new ClientTypeAdapter(this, mClientTypeList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The list stays empty until the request callback adds the top rows.
        requestClientType();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick({R.id.toolbar_right_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                // Agency code 2 is split out into agencyType, and every other code goes into a
                // JSON array string. For ids [2] the result is an empty clientTypeParam and
                // agencyType 2; for ids [31, 32] it is "[31,32]" and agencyType 0.
                String clientTypeParam = "";
                int agencyType = 0;
                if (!FieldUtil.listIsNull(mTypeIdList)) {
                    JSONArray array = new JSONArray();
                    for (int id : mTypeIdList) {
                        if (id == 2) {
                            agencyType = id;
                        } else {
                            array.put(id);
                        }
                    }
                    if (array.length() != 0) {
                        clientTypeParam = NBSJSONArrayInstrumentation.toString(array);
                    }
                }
                // A selection that mixes both kinds is rejected with a toast, and the screen stays
                // open so the user can change it.
                if (!TextUtils.isEmpty(clientTypeParam) && agencyType > 0) {
                    ToastUtil.show(this, "经销商类型和终端类型不能同时选择。");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("clientTypeParam", clientTypeParam);
                intent.putExtra("agencyType", agencyType);
                // Result code 1 carries both extras; with nothing selected they are an empty
                // string and 0.
                setResult(1, intent);
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Rows with children only toggle expansion and are never checked. Leaf rows flip both the
        // on-screen box and the bean, so the state still holds after the adapter rebinds the view.
        ClientTypeBean parentBean = mClientTypeList.get(position);
        boolean isHasChild = parentBean.isHasChild();
        if (isHasChild) {
            if (parentBean.isExpand()) {
                removeChild(position, parentBean);
            } else {
                getSubGrade(position, parentBean);
            }
        } else {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_multitude_check_box);
            boolean selected = checkBox.isChecked();
            checkBox.setChecked(!selected);
            parentBean.setChecked(!selected);
            // Brings mTypeIdList in line with the new checked state.
            checkedResult(position);
        }
        mAdapter.notifyDataSetChanged();
        NBSActionInstrumentation.onItemClickExit();
    }


    /**
     * Adds the row's code to mTypeIdList when the row is checked, or removes one occurrence of it
     * when unchecked.
     */
    public void checkedResult(int index){
        ClientTypeBean bean = mClientTypeList.get(index);
        boolean isChecked = bean.isChecked();
        if (!isChecked) {
            for (int i: mTypeIdList) {
                if (i == bean.getCode()) {
                    // Integer.valueOf selects remove(Object) rather than remove(int index). The
                    // break leaves the for-each loop right after the list changes; continuing
                    // would throw ConcurrentModificationException on the next step.
                    mTypeIdList.remove(Integer.valueOf(i));
                    break;
                }
            }
        } else {
            mTypeIdList.add(bean.getCode());
        }
    }

    /**
     * The LoadingDialog is created here for the callback to dismiss. The type parameter is set to
     * 2 only for users with the international permission; otherwise no parameters are sent.
     */
    private void requestClientType () {
        mLoadingDialog = new LoadingDialog(this);

        Map<String, Object> params = new HashMap<>();
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            params.put("type", 2);
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/mdm/api/tptype/getTerminalCustmer",
                params, new ClientTypeCallback());
    }

    /**
     * Adds the top rows only once the terminal data has arrived. The codes 10001 and 10000 given
     * here are the ones getSubGrade branches on.
     */
    private void getParentGrade() {
        ClientTypeBean terminalClientBean = new ClientTypeBean(true, 1, 10001, getString(R.string.terminal_client_type));
        ClientTypeBean agencyClientBean = new ClientTypeBean(true, 1, 10000, getString(R.string.agency_client_type));
        mClientTypeList.add(terminalClientBean);
        if (InventoryReportEnum == 1) {
            mClientTypeList.add(agencyClientBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts children right after position, so they take indices position+1, position+2 and so
     * on, in source order.
     */
    private void getSubGrade(int position, ClientTypeBean parentBean) {
        // The agency branch has one fixed child with code 2, the code that onClick treats as the
        // agency type.
        if (parentBean.getCode() == 10000) {
            ClientTypeBean bean = new ClientTypeBean();
            bean.setGrade(2);
            bean.setCode(2);
            bean.setName("经销商");
            mClientTypeList.add(position + 1, bean);
            for (int id: mTypeIdList) {
                if (bean.getCode() == id) {
                    bean.setChecked(true);
                }
            }
            parentBean.setExpand(true);
        } else if (parentBean.getCode() == 10001) {
            // Builds one grade-2 row per run of equal tcode values, starting a new row whenever an
            // item's tcode differs from the previous item's. For tcodes [5, 5, 7], rows 5 and 7
            // land at position+1 and position+2. Equal tcodes that are not adjacent each start a
            // new row.
            int tempTcode = 0;
            int num = 0;
            for (ClientTypeBean typeBean : mTerminalTypeList) {
                int tcode = typeBean.getTcode();
                if (tempTcode != tcode){
                    num++;
                    tempTcode = tcode;
                    ClientTypeBean bean = new ClientTypeBean();
                    bean.setGrade(2);
                    bean.setCode(typeBean.getTcode());
                    bean.setName(typeBean.getTname());
                    // These group rows have children, so clicking them expands the row instead of
                    // checking it.
                    bean.setHasChild(true);
                    mClientTypeList.add(position + num, bean);
                }
            }
            parentBean.setExpand(true);
        } else {
            // Any other code is a grade-2 group. Its children are the server items whose tcode
            // equals the group's code; they are inserted as grade-3 leaves and pre-checked if
            // their code is already in mTypeIdList.
            boolean isFindChild = false;
            int num = 0;
            for (ClientTypeBean typeBean: mTerminalTypeList) {
                if (parentBean.getCode() == typeBean.getTcode()) {
                    ClientTypeBean bean1 = new ClientTypeBean();
                    bean1.setCode(typeBean.getCode());
                    bean1.setName(typeBean.getName());
                    bean1.setGrade(3);
                    for (int id: mTypeIdList) {
                        if (bean1.getCode() == id) {
                            bean1.setChecked(true);
                        }
                    }
                    num++;
                    mClientTypeList.add(position + num, bean1);
                    isFindChild = true;
                }
            }
            // A group with no matching items stays collapsed, so a later click runs the lookup
            // again.
            if (isFindChild) {
                parentBean.setExpand(true);
            } else {
                parentBean.setExpand(false);
            }
        }
    }

    /**
     * Collects the rows after index until the first one whose grade is not deeper than the
     * parent's, where the next sibling or higher row begins. Collapsing a grade-1 row at index 0
     * with rows graded [1, 2, 3, 3, 2, 1] removes indices 1 to 4. Selections in mTypeIdList are
     * left untouched.
     */
    private void removeChild(int index,ClientTypeBean parent) {
        parent.setExpand(false);
        List<ClientTypeBean> removeList = new ArrayList<>();
        for (int z = index + 1; z < mClientTypeList.size(); ++z){
            ClientTypeBean itemBean = mClientTypeList.get(z);
            if (parent.getGrade() >= itemBean.getGrade()){
                break;
            }
            removeList.add(itemBean);
        }
        // Removing after the scan keeps the loop indices valid while iterating.
        mClientTypeList.removeAll(removeList);
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call with tracing
     * hooks.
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

    /**
     * Callback for the type request; it supplies this screen to OkHttpCallback through
     * getActivity.
     */
    class ClientTypeCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ClientTypeActivity.this;
        }

        @Override
        public void onSuccess(String result, String other) {
            mLoadingDialog.dismiss();
            try {
                // Only the "terminal" array is read. A JSONException is just logged, and then
                // getParentGrade is skipped and no rows appear.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                mTerminalTypeList = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("terminal"), ClientTypeBean.class);
                getParentGrade();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, String errorMsg) {
            // The base class handles the failure first; the dialog is then dismissed and no rows
            // are added.
            super.onFailure(statusCode, errorMsg);
            mLoadingDialog.dismiss();
        }
    }
}
