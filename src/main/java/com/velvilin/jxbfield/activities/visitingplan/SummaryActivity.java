/*
 * Shows the visit-plan summary screen: the merchant id, merchant type and current material list
 * arrive as intent extras, the previous visit's summary and scores come from a GET request, and
 * the current material scores come from a POST request, each filling its own list. The free-text
 * evaluation is restored from, and saved back to, the first locally stored VisitPlanLocalListData
 * row, together with a completion label. onCreate binds views and reads the extras before it
 * starts either request, so merchantId and merchantType are set by the time the callbacks read
 * them. A merchant type of 2 hides both score lists and their titles.
 */
package com.velvilin.jxbfield.activities.visitingplan;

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
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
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

/**
 * 功能描述:走访计划中总结的页面
 */

public class SummaryActivity extends BaseAppCompatActivity implements View.OnClickListener {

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
    @BindView(R.id.visit_plan_summary_lv)
    NoScrollListView mVisitPlanSummaryLv;
    @BindView(R.id.visit_plan_summary_lv_two)
    NoScrollListView mVisitPlanSummaryLvTwo;
    @BindView(R.id.visit_plan_summary_content_et)
    EditText mEvaluation;
    @BindView(R.id.visit_plan_summary_content_rl)
    RelativeLayout mSummaryRl;
    @BindView(R.id.visit_plan_summary_num_iv)
    TextView mInputNum;
    @BindView(R.id.visit_plan_summary_history_tv)
    TextView mHistorySummaryTv;
    @BindView(R.id.current_atmosphere_score_title_tv)
    TextView mCurrentAtmosphereScoreTitleTv;
    @BindView(R.id.last_summary_content_ll)
    LinearLayout mLastSummaryContentLl;
    @BindView(R.id.toolbar_right_tv)
    TextView mConfirm;
    //隐藏的标题是否显示
    @BindView(R.id.visit_plan_summary_history_score_title_ll)
    LinearLayout historyScoreTitle;


    //界面传递过来的商户id
    private String merchantId;
    //列表Adapter
    private VisitPlanSummaryListAdapter visitPlanSummaryListAdapter;
    /**
     * Read from the intent in initHistoryData, defaulting to 1; the value 2 suppresses every score
     * list and score title on this screen.
     */
    private int merchantType;
    /**
     * Current materials passed in as a serializable extra; when null or empty, no current-score
     * request is sent.
     */
    private List<MaterialParamBean> materialParamLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the layout size fixed and pans the window so the focused evaluation
        // field stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_summary);
        ButterKnife.bind(this);
        // initView must run after bind because it touches the bound fields; initHistoryData must
        // come before both requests because they read merchantId, merchantType and
        // materialParamLists.
        initView();
        initHistoryData();
        requestLastSummaryContent();
        initCurrentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化界面布局方法
     */
    private void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.visit_plan_summary_activity);
        // The toolbar's right text acts as the confirm button, and its clicks go to this
        // activity's onClick.
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(R.string.confirm);
        mConfirm.setTextColor(getResources().getColor(R.color.middle_text_color));
        mConfirm.setOnClickListener(this);
        // The history adapter is created once here and only filled later, in the success callback
        // of requestLastSummaryContent.
        visitPlanSummaryListAdapter = new VisitPlanSummaryListAdapter(this);
        //总结评价的点击展示键盘
        mSummaryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping anywhere in the surrounding layout opens the keyboard on the evaluation
                // field.
                KeyboardUtils.showKeyboard(mEvaluation);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The watcher is attached before the saved text is restored below, so the counter shows
        // the restored length at once.
        mEvaluation.addTextChangedListener(watchar);
        Editable text = mEvaluation.getText();
        //查询数据库中VisitPlanLocalListData对象
        List<VisitPlanLocalListData> summaryActivityBackList = DaoHelper.getInstance().getDaoSession().
                getVisitPlanLocalListDataDao().loadAll();
        // Only the first stored row is consulted; with no rows the field starts empty.
        if (summaryActivityBackList != null && summaryActivityBackList.size() > 0) {
            //上一次手动输入的值
            String summaryActivityBackData = summaryActivityBackList.get(0).getSummaryActivityBackData();
            mEvaluation.setText(summaryActivityBackData);
        } else {
            mEvaluation.setText("");
        }
        // Emoji are filtered out and input is capped at 200 characters, which is the limit the
        // watcher's counter assumes.
        mEvaluation.setFilters(new InputFilter[]{FieldUtil.emojiFilter(), new InputFilter.LengthFilter(200)});
    }

    /**
     * 最多写200字
     */
    TextWatcher watchar = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Because the length filter caps input at 200, this branch only sees exactly 200 and
            // warns; otherwise the counter shows, for example, 57/200 for 57 characters.
            if (s.length() >= 200) {
                mInputNum.setText("200/200");
                ToastUtil.show(SummaryActivity.this, SummaryActivity.this.
                        getResources().getString(R.string.visit_plan_input_max_num_words));
            } else {
                mInputNum.setText(s.length() + "/200");
            }
        }
    };


    /**
     * 上一次的总结评价
     */
    public void requestLastSummaryContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", merchantId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastVisitLog",
                params, new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return SummaryActivity.this;
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        // Either request's callback dismisses the loading dialog opened in
                        // initCurrentData.
                        cancelDialog();

                    }

                    @Override
                    public void onSuccess(String resultData, String message) {
                        cancelDialog();
                        // The body is parsed into a SummaryScoresBean; a null result hides both
                        // the previous-summary block and the previous-score title.
                        SummaryScoresBean summaryScoresBean = JSONObject.parseObject(resultData, SummaryScoresBean.class);
                        if (summaryScoresBean != null) {
                            List<SummaryScoresBean.ScoreBean> scoreBeans = summaryScoresBean.getScore();
                            // Previous scores are listed only when there is at least one score and
                            // the merchant type is not 2; the summary text is handled separately
                            // below, so a summary can appear without scores.
                            if (scoreBeans != null && scoreBeans.size() > 0 && merchantType != 2) {
                                historyScoreTitle.setVisibility(View.VISIBLE);
                                //总结评价
                                mHistorySummaryTv.setText(summaryScoresBean.getSummary());
                                visitPlanSummaryListAdapter.setData(scoreBeans);
                                mVisitPlanSummaryLv.setAdapter(visitPlanSummaryListAdapter);
                            } else {
                                historyScoreTitle.setVisibility(View.GONE);
                            }
                            // The previous-summary block is visible only for a non-empty summary.
                            if (TextUtils.isEmpty(summaryScoresBean.getSummary())) {
                                mLastSummaryContentLl.setVisibility(View.GONE);
                            } else {
                                mHistorySummaryTv.setText(summaryScoresBean.getSummary());
                                mLastSummaryContentLl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //数据为空
                            mLastSummaryContentLl.setVisibility(View.GONE);
                            //上一次得分项隐藏
                            historyScoreTitle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 接收上一个界面传递过来的数据
     */
    private void initHistoryData() {
        //接收上个界面传递过来的商户id
        merchantId = getIntent().getStringExtra("merchantId");
        //商户类型
        merchantType = getIntent().getIntExtra("merchantType", 1);
        // Unchecked cast of the serialized extra; it is null if the caller passed no current
        // materials.
        materialParamLists = (List<MaterialParamBean>) getIntent().getSerializableExtra("currentIntegrate");
    }

    /**
     * 当前得分项
     */
    private void initCurrentData() {
        // Type 2 merchants skip the request entirely, so no dialog is shown and the current list
        // never gets an adapter.
        if (merchantType == 2) {
            historyScoreTitle.setVisibility(View.GONE);
            mCurrentAtmosphereScoreTitleTv.setVisibility(View.GONE);
            mVisitPlanSummaryLv.setVisibility(View.GONE);
            mVisitPlanSummaryLvTwo.setVisibility(View.GONE);
        } else {
            showDialog(this);
            //得分项
            if (materialParamLists != null && materialParamLists.size() > 0) {
                // The list is serialized with fastjson and parsed back so it can be nested as the
                // data array, which gives a request body of the form {"data": [...]}.
                JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(materialParamLists));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("data", jsonArray);
                    OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/getMaterialScoreForApp", jsonObject.toString(), new OkHttpCallback() {
                        @Override
                        public Activity getActivity() {
                            return SummaryActivity.this;
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            super.onFailure(errorCode, message);
                            cancelDialog();
                            // On failure the shared failure view is shown; its reload button leads
                            // back through onClick to onRefresh.
                            showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                        }

                        @Override
                        public void onSuccess(String resultData, String message) {
                            cancelDialog();
                            // Gson parses the body as a list of SummaryListNumBean; an empty or
                            // null list only hides the title, and the adapter is still set with
                            // that result.
                            List<SummaryListNumBean> summaryListNumBeans = GsonUtil.parseJsonArrayWithGson(resultData, SummaryListNumBean.class);
                            if (summaryListNumBeans == null || summaryListNumBeans.size() <= 0) {
                                //当前气氛得分项是否显示
                                mCurrentAtmosphereScoreTitleTv.setVisibility(View.GONE);
                            }
                            // A new adapter is built on every success, so a reload replaces
                            // whatever the list showed before.
                            VisitPlanSummaryListAdapterTwo visitPlanSummaryListAdapter = new VisitPlanSummaryListAdapterTwo(SummaryActivity.this);
                            visitPlanSummaryListAdapter.setData(summaryListNumBeans);
                            mVisitPlanSummaryLvTwo.setAdapter(visitPlanSummaryListAdapter);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no current materials there is nothing to request, so the dialog opened
                // above is closed at once.
                cancelDialog();
                //当前得分项标题隐藏
                mCurrentAtmosphereScoreTitleTv.setVisibility(View.GONE);
            }
        }
    }

    //重新加载
    @Override
    public void onRefresh() {
        // Re-reads the intent extras and repeats only the current-score request; the
        // previous-summary request is not sent again.
        super.onRefresh();
        initHistoryData();
        initCurrentData();
    }

    @Override
    @OnClick(R.id.load_reload_tv)
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Handles two sources: the confirm text, registered in initView, and the reload view,
        // wired through the generated binding.
        switch (v.getId()) {
            //返回:可以保存确定状态
            case R.id.toolbar_right_tv:
                //获得输入得评价
                String evaluation = mEvaluation.getText().toString().trim();
                // An empty evaluation is still saved with the not-filled label and RESULT_OK is
                // set, but the screen stays open so the user can type; a later back press returns
                // that result.
                if (TextUtils.isEmpty(evaluation)) {
                    //输入不能为空
                    ToastUtil.show(SummaryActivity.this, SummaryActivity.this.getResources().getString(R.string.visit_plan_please_input_summary));
                    Intent intent = new Intent();
                    List<VisitPlanLocalListData> summaryActivityBackList = DaoHelper.getInstance().getDaoSession().
                            getVisitPlanLocalListDataDao().loadAll();
                    // Updates the first stored row if one exists and otherwise inserts a new one,
                    // so the table keeps a single row for this screen's state.
                    if (summaryActivityBackList != null && summaryActivityBackList.size() > 0) {
                        //上一次手动输入的值
                        summaryActivityBackList.get(0).setSummaryActivityBackData(evaluation);
                        //是否填写保存
                        summaryActivityBackList.get(0).setmSummaryIsComplete(getResources().getString(R.string.visit_plan_new_not_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(summaryActivityBackList.get(0));
                    } else {
                        VisitPlanLocalListData visitPlanLocalListData = new VisitPlanLocalListData();
                        visitPlanLocalListData.setSummaryActivityBackData("");
                        visitPlanLocalListData.setmSummaryIsComplete(getResources().getString(R.string.visit_plan_new_not_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData);
                    }
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    List<VisitPlanLocalListData> summaryActivityBackList = DaoHelper.getInstance().getDaoSession().
                            getVisitPlanLocalListDataDao().loadAll();
                    // Same update-or-insert as above but with the completed label, after which the
                    // activity finishes and hands RESULT_OK to the caller.
                    if (summaryActivityBackList != null && summaryActivityBackList.size() > 0) {
                        //上一次手动输入的值
                        summaryActivityBackList.get(0).setSummaryActivityBackData(evaluation);
                        //是否填写保存
                        summaryActivityBackList.get(0).setmSummaryIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(summaryActivityBackList.get(0));
                    } else {
                        VisitPlanLocalListData visitPlanLocalListData = new VisitPlanLocalListData();
                        visitPlanLocalListData.setSummaryActivityBackData(evaluation);
                        visitPlanLocalListData.setmSummaryIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData);
                    }
                    //设置拜访标记
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            //重新加载
            case R.id.load_reload_tv:
                // Hides the failure view before the reload starts.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * These overrides only wrap the superclass calls with NetworkBench monitoring hooks and add no
     * screen logic.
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
