/*
 * Shows the detail of one supervision record, looked up by the "inspectorId" extra. initView
 * inflates a header holding five TextViews, attaches it and an adapter with an empty list to the
 * bound ListView, then posts the id to the server with a progress dialog showing. On success the
 * dialog is closed and resultParse fills the header from the "inspectorLog" object. It then merges
 * the "productList" and "giftList" arrays into one adapter list, with the first item of each group
 * given a heading title. The lifecycle overrides only wrap the base calls with calls to the NBS
 * tracing agent.
 */
package com.velvilin.jxbfield.activities.supervise;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.SuperviseChargeOffRecordADetailAdapter;
import com.velvilin.jxbfield.beans.SuperviseChargeOffRecordADetailBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.StatusUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseChargeOffRecordADetailActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Assigned by SuperviseChargeOffRecordADetailActivity_ViewBinding from R.id.product_lv and set
     * back to null when that binding is unbound.
     */
    @BindView(R.id.product_lv)
    ListView mProductLV;

    /**
     * These views sit in the inflated list header, not in the activity layout, so they are looked
     * up by hand in initView instead of being bound.
     */
    private TextView mSuperviseCodeTV;
    private TextView mChargeOffFlowTV;
    private TextView mSupervisePersonTV;
    private TextView mSuperviseResultTV;
    private TextView mSuperviseOpinionTV;
    private SuperviseChargeOffRecordADetailAdapter mAdapter;

    @Override
    public int layoutView() {
        return R.layout.activity_supervise_charge_off_record_detail;
    }

    @Override
    public String titleText() {
        return "核销督查记录详情";
    }

    @Override
    public void initView() {
        // A missing extra yields 0, and the request is still sent with that id.
        int inspectorId = getIntent().getIntExtra("inspectorId", 0);

        // Inflated with a null parent because addHeaderView attaches it; with no parent the root's
        // layout params from the XML are not applied.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_supervise_charge_off_record, null);
        mSuperviseCodeTV = headerView.findViewById(R.id.supervise_code_tv);
        mChargeOffFlowTV = headerView.findViewById(R.id.charge_off_flow_tv);
        mSupervisePersonTV = headerView.findViewById(R.id.supervise_person_tv);
        mSuperviseResultTV = headerView.findViewById(R.id.supervise_result_tv);
        mSuperviseOpinionTV = headerView.findViewById(R.id.supervise_opinion_tv);

        // Starts empty so the list can be shown before the response arrives; resultParse later
        // hands the parsed list to update.
        mAdapter = new SuperviseChargeOffRecordADetailAdapter(this, new ArrayList<SuperviseChargeOffRecordADetailBean>());

        mProductLV.setAdapter(mAdapter);
        // The header takes list position 0, so any position-based handling on this ListView is
        // shifted by one relative to adapter indices.
        mProductLV.addHeaderView(headerView);

        try {
            requestChargeOffRecord(inspectorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog before building the body; both the failure and success callbacks
     * close it.
     */
    private void requestChargeOffRecord(int inspectorId) throws JSONException {
        showDialog(this);

        JSONObject sendDataJSON = new JSONObject();
        sendDataJSON.put("inspectorId", inspectorId);

        // The body is the JSON object {"inspectorId": n}, turned into a string through the
        // instrumentation wrapper around JSONObject.toString.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/inspector/getInspector", NBSJSONObjectInstrumentation.toString(sendDataJSON), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return SuperviseChargeOffRecordADetailActivity.this;
            }

            @Override
            public void onFailure(int errno, String error) {
                // Runs the base failure handling first, then closes the dialog opened in
                // requestChargeOffRecord.
                super.onFailure(errno, error);
                cancelDialog();
            }

            @Override
            public void onSuccess(String data, String result) {
                try {
                    // The dialog is closed before parsing, so a JSONException thrown by
                    // resultParse cannot leave it on screen.
                    cancelDialog();
                    resultParse(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * data must be a JSON object string; malformed text makes init throw JSONException, which
     * onSuccess catches and prints.
     */
    private void resultParse(String data) throws JSONException {
        JSONObject dataJson = NBSJSONObjectInstrumentation.init(data);
        JSONObject inspectorJSON = dataJson.optJSONObject("inspectorLog");
        // With no "inspectorLog" object an empty one is used, so optString yields "" and optInt
        // yields 0 and the header shows blanks instead of failing.
        if (inspectorJSON == null) inspectorJSON = new JSONObject();

        mSuperviseCodeTV.setText(inspectorJSON.optString("inspectorNum"));
        mChargeOffFlowTV.setText(inspectorJSON.optString("writtenOffNum"));
        mSupervisePersonTV.setText(inspectorJSON.optString("userName"));
        // The integer status is turned into display text by StatusUtil; a missing status reaches
        // it as 0.
        mSuperviseResultTV.setText(StatusUtil.superviseStatus(inspectorJSON.optInt("status")));
        mSuperviseOpinionTV.setText(inspectorJSON.optString("opinion"));

        // optString returns "" when a key is absent, and that value is passed as is to the Gson
        // parser.
        List<SuperviseChargeOffRecordADetailBean> productList = GsonUtil.parseJsonArrayWithGson(dataJson.optString("productList"), SuperviseChargeOffRecordADetailBean.class);
        List<SuperviseChargeOffRecordADetailBean> giftList = GsonUtil.parseJsonArrayWithGson(dataJson.optString("giftList"), SuperviseChargeOffRecordADetailBean.class);

        // Only the first element of each group carries a title, marking where that group starts in
        // the merged list.
        if (!FieldUtil.listIsNull(productList)) {
            productList.get(0).setTitle("核销商品");
        }
        if (!FieldUtil.listIsNull(giftList)) {
            giftList.get(0).setTitle("其他赠品");
        }

        // Example: 3 products and 2 gifts give a 5-item list with titled items at indexes 0 and 3;
        // with no products the gift list is used alone.
        if (!FieldUtil.listIsNull(productList) && !FieldUtil.listIsNull(giftList)) {
            productList.addAll(giftList);
        } else if (!FieldUtil.listIsNull(giftList)) {
            productList = giftList;
        }

        // When both groups are empty the adapter is not updated and keeps its current, initially
        // empty, contents.
        if (!FieldUtil.listIsNull(productList)) {
            mAdapter.update(productList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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
        // onStart and onStop report this activity's name to the agent's state monitor, around the
        // base calls.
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
