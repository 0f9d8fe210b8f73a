/*
 * Shows the summary step of an inspection visit and saves the typed summary locally, returning
 * RESULT_OK to the caller. onCreate runs four steps in a fixed order. It restores any saved draft
 * into the text box, then reads the merchant id, type and material list from the Intent. It then
 * asks the server for the last visit's summary and scores, and posts the material list to get this
 * visit's scores. Both network callbacks write into views bound by the generated binding class,
 * and merchantType decides which score sections stay visible.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.visit.VisitPlanSummaryListAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitPlanSummaryListAdapterTwo;
import com.velvilin.jxbfield.beans.SummaryListNumBean;
import com.velvilin.jxbfield.beans.SummaryScoresBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionSummaryActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.inspection_plan_summary_lv)
    NoScrollListView mInspectionPlanSummaryLv;
    @BindView(R.id.inspection_plan_summary_lv_two)
    NoScrollListView mInspectionPlanSummaryLvTwo;
    @BindView(R.id.inspection_plan_summary_content_et)
    EditText mEvaluation;
    @BindView(R.id.inspection_plan_summary_content_rl)
    RelativeLayout mSummaryRl;
    @BindView(R.id.inspection_plan_summary_num_iv)
    TextView mInputNum;
    @BindView(R.id.inspection_plan_summary_history_tv)
    TextView mHistorySummaryTv;
    @BindView(R.id.current_atmosphere_score_title_tv)
    TextView mCurrentAtmosphereScoreTitleTv;
    @BindView(R.id.last_summary_content_ll)
    LinearLayout mLastSummaryContentLl;
    @BindView(R.id.inspection_plan_summary_history_score_title_ll)
    LinearLayout historyScoreTitle;
    @BindView(R.id.inspection_summary_confirm_bt)
    Button mInspectionSummaryConfirmBT;

    /**
     * Material items passed in by the caller, as the "currentIntegrate" extra; posted to the
     * server to score the current visit.
     */
    private List<MaterialParamBean> materialParamLists;
    private String merchantId;//门店ID
    /**
     * Read from the Intent with a default of 1; the value 2 hides every score section both here
     * and in the last-summary callback.
     */
    private int merchantType;

    /**
     * Draft summary text, loaded from the local record at start and overwritten with the trimmed
     * input on confirm.
     */
    private String summaryString="";
    private VisitPlanSummaryListAdapter visitPlanSummaryListAdapter;
    /**
     * Local record under key 0, holding the draft summary; null until confirm creates one if no
     * row exists yet.
     */
    private InspectionDatabaseBean inspectionDatabaseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_inspection_summary);

        ButterKnife.bind(this);

        // initHistoryData must run before the two requests, because requestLastSummaryContent
        // sends merchantId and initCurrentData branches on merchantType and materialParamLists.
        initView();
        initHistoryData();
        requestLastSummaryContent();
        initCurrentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        inspectionDatabaseBean = new InspectionDatabaseBean();
        // The loaded record replaces the object created on the line above, and the DAO's load
        // gives null when no row with key 0 exists. Both the null check below and the confirm
        // handler cover that case.
        inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        setCommonBack(mToolbarBackIB);
        // A view holds one click listener, so this replaces the debouncing listener the binding
        // installed on this button, and confirm clicks reach onClick directly.
        mInspectionSummaryConfirmBT.setOnClickListener(this);
        mToolbarTitleTV.setText(R.string.visit_plan_summary_activity);
        mCurrentAtmosphereScoreTitleTv.setText("本次巡检得分");
        visitPlanSummaryListAdapter = new VisitPlanSummaryListAdapter(this);
        mSummaryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyboardUtils.showKeyboard(mEvaluation);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The watcher is attached before the draft is set below, so restoring a 37-character draft
        // already shows "37/200" in the counter.
        mEvaluation.addTextChangedListener(watchar);
        mEvaluation.getText();
        if (inspectionDatabaseBean!=null) {
            summaryString = inspectionDatabaseBean.getSummaryString();
        }
        mEvaluation.setText(summaryString);
        // These filters are installed after setText, so the emoji filter and the 200-character cap
        // act on later edits, not on the restored draft.
        mEvaluation.setFilters(new InputFilter[]{FieldUtil.emojiFilter(), new InputFilter.LengthFilter(200)});
    }

    //上一次总结内容
    public void requestLastSummaryContent() {
        // merchantId may be null if the caller sent no extra; it is put into the map unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", merchantId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastVisitLog", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return InspectionSummaryActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String result, String message) {
                // A null parse result hides both history sections in the else branch below.
                SummaryScoresBean summaryBean=JSONObject.parseObject(result,SummaryScoresBean.class);
                if (null!=summaryBean){
                    List<SummaryScoresBean.ScoreBean> scoreLists = summaryBean.getScore();
                    // The score title and list show only for a non-empty score list and a merchant
                    // type other than 2; a summary with no scores still shows below.
                    if (merchantType != 2 && scoreLists != null && scoreLists.size() > 0) {
                        historyScoreTitle.setVisibility(View.VISIBLE);
                        // The summary text is also written in the block below whenever it is
                        // non-empty, so the score block and the summary block stay independent.
                        mHistorySummaryTv.setText(summaryBean.getSummary());
                        visitPlanSummaryListAdapter.setData(scoreLists);
                        mInspectionPlanSummaryLv.setAdapter(visitPlanSummaryListAdapter);
                    }else {
                        historyScoreTitle.setVisibility(View.GONE);
                    }
                    // An empty or null summary hides the history box even when scores are shown
                    // above.
                    if (TextUtils.isEmpty(summaryBean.getSummary())) {
                        mLastSummaryContentLl.setVisibility(View.GONE);
                    } else {
                        mHistorySummaryTv.setText(summaryBean.getSummary());
                        mLastSummaryContentLl.setVisibility(View.VISIBLE);
                    }
                }else{
                    mLastSummaryContentLl.setVisibility(View.GONE);
                    historyScoreTitle.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initHistoryData() {
        merchantId = getIntent().getStringExtra("merchantId");
        // Defaults to 1 when the extra is absent, which keeps the score sections visible.
        merchantType = getIntent().getIntExtra("merchantType", 1);
        // Null when the extra is missing; initCurrentData treats that the same as an empty list
        // and skips the request.
        materialParamLists = (List<MaterialParamBean>) getIntent().getSerializableExtra("currentIntegrate");
    }

    private void initCurrentData() {
        // 类型 2 不显示得分
        if (merchantType == 2) {
            historyScoreTitle.setVisibility(View.GONE);
            mCurrentAtmosphereScoreTitleTv.setVisibility(View.GONE);
            mInspectionPlanSummaryLv.setVisibility(View.GONE);
            mInspectionPlanSummaryLvTwo.setVisibility(View.GONE);
        } else {
            // The loading dialog opened here is closed by the empty-list branch or by either
            // network callback.
            showDialog(InspectionSummaryActivity.this);
            if (null != materialParamLists && materialParamLists.size() > 0) {
                // The beans are turned into a JSON array and sent as {"data": [...]}; for two
                // items the body holds a two-element array under "data".
                JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(materialParamLists));
                try {
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("data", jsonArray);

                    OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/getMaterialScoreForApp", jsonParams.toString(), new OkHttpCallback() {
                        @Override
                        public Activity getActivity() {
                            return InspectionSummaryActivity.this;
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            super.onFailure(errorCode, errorMsg);
                            cancelDialog();
                            // isRefresh is inherited state; the failure view shown here holds the
                            // reload control that onClick handles.
                            showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                        }

                        @Override
                        public void onSuccess(String result, String message) {
                            cancelDialog();
                            List<SummaryListNumBean> summaryLists = GsonUtil.parseJsonArrayWithGson(result, SummaryListNumBean.class);
                            // Only the title is hidden for an empty or null result; an adapter is
                            // still built and set with that list.
                            if (summaryLists == null || summaryLists.size() <= 0) {
                                mCurrentAtmosphereScoreTitleTv.setVisibility(View.GONE);
                            }
                            VisitPlanSummaryListAdapterTwo visitPlanSummaryListAdapterTwo = new VisitPlanSummaryListAdapterTwo(InspectionSummaryActivity.this);
                            visitPlanSummaryListAdapterTwo.setData(summaryLists);
                            mInspectionPlanSummaryLvTwo.setAdapter(visitPlanSummaryListAdapterTwo);
                        }
                    });
                } catch (JSONException ez) {
                    ez.printStackTrace();
                }
            } else {
                cancelDialog();
                mCurrentAtmosphereScoreTitleTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initHistoryData();
        initCurrentData();
    }

    @Override
    @OnClick({R.id.inspection_summary_confirm_bt, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.inspection_summary_confirm_bt:
                // Trimmed before the empty check, so input made only of spaces counts as empty and
                // triggers the prompt.
                summaryString = mEvaluation.getText().toString().trim();
                if (FieldUtil.isTextEmpty(summaryString)) {
                    ToastUtil.show(InspectionSummaryActivity.this, getResources().getString(R.string.visit_plan_please_input_summary));
                } else {
                    if (inspectionDatabaseBean == null) {
                        // First save with no stored row: a fresh record is created, and
                        // insertOrReplace then writes it.
                        inspectionDatabaseBean = new InspectionDatabaseBean();
                    }
                    inspectionDatabaseBean.setSummaryString(summaryString);
                    DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(inspectionDatabaseBean);
                    // The result Intent carries no extras; the caller learns only that the summary
                    // was saved, and reads it from the local record.
                    Intent data=new Intent();
                    setResult(RESULT_OK,data);
                    finish();
                }
                break;
            case R.id.load_reload_tv:
                // The failure view is hidden before retrying; a new failure shows it again through
                // showLoadFailStatus.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Updates the character counter after every edit, including the setText in initView.
     */
    TextWatcher watchar = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The 200-character filter keeps input at 200 or fewer, so this branch runs at exactly
            // 200 and shows a toast at the limit.
            if (s.length() >= 200) {
                mInputNum.setText("200/200");
                ToastUtil.show(InspectionSummaryActivity.this, getResources().getString(R.string.visit_plan_input_max_num_words));
            } else {
                // For 150 characters the counter reads "150/200".
                mInputNum.setText(s.length() + "/200");
            }
        }
    };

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
