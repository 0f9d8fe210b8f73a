/*
 * Edits the free-text summary for an assist visit, kept in the local record loaded with key 0, and
 * shows the previous visit's summary and scores fetched from the server for the merchant. onCreate
 * loads the record and fills the editor, then reads the intent extras, then requests the last
 * summary, so merchantId is set before it is sent. Input is limited to 200 characters with emoji
 * filtered, and a text watcher keeps the counter in step. Confirming saves the trimmed text to the
 * record and finishes with RESULT_OK, while an empty summary only shows a toast.
 */
package com.velvilin.jxbfield.activities.assistvisit;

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

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.visit.VisitPlanSummaryListAdapter;
import com.velvilin.jxbfield.beans.SummaryScoresBean;
import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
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

public class AssistSummaryActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.inspection_plan_summary_content_et)
    EditText mEvaluation;
    @BindView(R.id.inspection_plan_summary_num_iv)
    TextView mInputNum;
    @BindView(R.id.inspection_plan_summary_content_rl)
    RelativeLayout mSummaryRl;
    @BindView(R.id.inspection_summary_confirm_bt)
    Button mInspectionSummaryConfirmBT;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.inspection_plan_summary_history_tv)
    TextView mHistorySummaryTv;
    @BindView(R.id.inspection_plan_summary_lv)
    NoScrollListView mInspectionPlanSummaryLv;
    @BindView(R.id.inspection_plan_summary_lv_two)
    NoScrollListView mInspectionPlanSummaryLvTwo;
    @BindView(R.id.last_summary_content_ll)
    LinearLayout mLastSummaryContentLl;
    @BindView(R.id.inspection_plan_summary_history_score_title_ll)
    LinearLayout historyScoreTitle;
    @BindView(R.id.current_atmosphere_score_title_tv)
    TextView mCurrentAtmosphereScoreTitleTv;

    /**
     * Read from the intent in initHistoryData; merchantId is the only request parameter for the
     * last summary.
     */
    private String merchantId;
    private int merchantType;
    private List<MaterialParamBean> materialParamLists;

    private VisitPlanSummaryListAdapter visitPlanSummaryListAdapter;

    private AssistDatabaseBean assistDatabaseBean;

    /**
     * Empty by default; initView replaces it with the stored summary, and confirming replaces it
     * with the trimmed input.
     */
    private String summaryString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // With panning, the window keeps its size when the keyboard opens instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_inspection_summary);
        ButterKnife.bind(this);
        initView();

        // Extras must be read before the request below, because the request sends merchantId.
        initHistoryData();
        requestLastSummaryContent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        assistDatabaseBean = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L);

        String summaryStr = assistDatabaseBean.getSummaryString();
        if (!FieldUtil.isTextEmpty(summaryStr)) {
            summaryString = summaryStr;
        }

        // This screen uses only the history score list, so the current score title and the second
        // list are hidden.
        mCurrentAtmosphereScoreTitleTv.setVisibility(View.GONE);
        mInspectionPlanSummaryLvTwo.setVisibility(View.GONE);

        setCommonBack(mToolbarBackIB);
        mInspectionSummaryConfirmBT.setOnClickListener(this);
        mToolbarTitleTV.setText(R.string.visit_plan_summary_activity);
        visitPlanSummaryListAdapter = new VisitPlanSummaryListAdapter(this);
        // Tapping the surrounding box opens the keyboard for the summary field.
        mSummaryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyboardUtils.showKeyboard(mEvaluation);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The watcher is added before setText so the prefilled summary also updates the counter;
        // for example, a stored 35-character summary shows 35/200.
        mEvaluation.addTextChangedListener(watchar);
        mEvaluation.getText();
        mEvaluation.setText(summaryString);
        // The filters are installed after setText, so they act on later edits; the 200-character
        // cap means the watcher's limit branch is reached at exactly 200.
        mEvaluation.setFilters(new InputFilter[]{FieldUtil.emojiFilter(), new InputFilter.LengthFilter(200)});
    }

    /**
     * GET request keyed by merchantId; the callback supplies this activity as its context and
     * closes the dialog on both success and failure.
     */
    public void requestLastSummaryContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", merchantId);
        // 请求上次巡访意见总结及历史得分
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastVisitLog", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AssistSummaryActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Base failure handling runs first, then the loading dialog is closed.
                super.onFailure(code, msg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String s, String msg) {
                cancelDialog();
                // A response that parses to null hides both the last-summary section and the score
                // title.
                SummaryScoresBean scoresBean = JSONObject.parseObject(s, SummaryScoresBean.class);
                if (scoresBean != null) {
                    List<SummaryScoresBean.ScoreBean> list = scoresBean.getScore();
                    // A non-empty score list shows the title and binds the list through the
                    // adapter, which is attached only when there is data.
                    if (list != null && list.size() > 0) { // 显示数据
                        historyScoreTitle.setVisibility(View.VISIBLE);
                        mHistorySummaryTv.setText(scoresBean.getSummary());
                        visitPlanSummaryListAdapter.setData(list);
                        mInspectionPlanSummaryLv.setAdapter(visitPlanSummaryListAdapter);
                    } else { // 隐藏标题
                        historyScoreTitle.setVisibility(View.GONE);
                    }
                    // The last-summary section depends only on the summary text, so a summary can
                    // show without scores and scores can show without a summary.
                    if (TextUtils.isEmpty(scoresBean.getSummary())) { // 隐藏上次总结
                        mLastSummaryContentLl.setVisibility(View.GONE);
                    } else {// 显示数据
                        mHistorySummaryTv.setText(scoresBean.getSummary());
                        mLastSummaryContentLl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLastSummaryContentLl.setVisibility(View.GONE);
                    historyScoreTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHistoryData() {
        // merchantType falls back to 1 when the extra is absent, and the material list is cast
        // from a serializable extra.
        merchantId = getIntent().getStringExtra("merchantId");
        merchantType = getIntent().getIntExtra("merchantType", 1);
        materialParamLists = (List<MaterialParamBean>) getIntent().getSerializableExtra("currentIntegrate");
    }

    /**
     * A refresh re-reads the intent extras after the base refresh has run.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        initHistoryData();
    }

    /**
     * Handles both the confirm and the reload view; the confirm button also gets this listener in
     * initView.
     */
    @OnClick({R.id.inspection_summary_confirm_bt, R.id.load_reload_tv})
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.inspection_summary_confirm_bt: //确定
                // Input is trimmed before the emptiness check, so leading and trailing spaces are
                // never saved; an empty result shows a toast and leaves the screen open without
                // saving.
                summaryString = mEvaluation.getText().toString().trim();
                if (FieldUtil.isTextEmpty(summaryString)) {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_please_input_summary));
                    break;
                }

                assistDatabaseBean.setSummaryString(summaryString);
                // The summary is written back to the record that was loaded, and RESULT_OK then
                // reports the save to the caller.
                DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().insertOrReplace(assistDatabaseBean);

                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case R.id.load_reload_tv: //重新加载
                // Reload hides the failure view before calling onRefresh.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Counter watcher: 57 characters show 57/200, and reaching the 200-character cap shows 200/200
     * plus a max-length toast after each change.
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
            if (s.length() >= 200) {
                mInputNum.setText("200/200");
                ToastUtil.show(AssistSummaryActivity.this, getResources().getString(R.string.visit_plan_input_max_num_words));
            } else {
                mInputNum.setText(s.length() + "/200");
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only add tracing hooks around the base calls.
     */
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
