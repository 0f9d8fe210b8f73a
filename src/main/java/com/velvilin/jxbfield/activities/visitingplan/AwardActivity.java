/*
 * Shows a list of award products for a visit plan, loaded by a POST, and lets the user set amounts
 * through the list adapter. If the caller passed an earlier list as "awardActivityBackData", that
 * list is shown instead of the fetched rows so earlier entries reappear. On toolbar confirm, the
 * adapter's list is saved as JSON into the first row of the local visit-plan table and returned
 * with result code 3. Load failures show the shared fail and no-data views, whose reload button
 * calls onRefresh to fetch again.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.visit.VisitPlanAwardListAdapter;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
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

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The toolbar confirm (wired in initView) and the reload view (wired by Butter Knife) both reach
 * onClick.
 */
public class AwardActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.visit_plan_display_lv)
    ListView mVisitPlanDisplayLv;
    @BindView(R.id.toolbar_right_tv)
    TextView mConfirm;
    /**
     * The caller's earlier list. When it is null or empty, the fetched rows are shown instead.
     */
    private List<VisitPlanAwardBean> visitPlanAwardBeansLocal;
    /**
     * Null until the first successful response; confirm checks it before saving.
     */
    private VisitPlanAwardListAdapter visitPlanAwardListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.visit_plan_award_activity);
        initView();
        // getdata must run before initData, because the success callback reads
        // visitPlanAwardBeansLocal.
        getdata();
        initData();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(R.string.confirm);
        mConfirm.setTextColor(getResources().getColor(R.color.middle_text_color));
        mConfirm.setOnClickListener(this);
    }

    private void getdata() {
        visitPlanAwardBeansLocal = (List<VisitPlanAwardBean>) getIntent().getSerializableExtra("awardActivityBackData");
    }

    private void initData() {
        // The progress dialog is closed in both the success and failure callbacks.
        showDialog(AwardActivity.this);
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("officeId", UserInfoUtil.getProvinceId())
                    .put("pageNumber", mPageIndex)
                    .put("pageSize", 100)
                    .put("useStatus", 1);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/visit/getVisitProductList", NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return AwardActivity.this;
                }

                @Override
                public void onFailure(int code, String ex) {
                    super.onFailure(code, ex);
                    cancelDialog();
                    // Passes the error code and the three status views to the base helper, which
                    // picks what to show.
                    showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                }

                @Override
                public void onSuccess(String result, String message) {
                    cancelDialog();
                    try {
                        JSONObject object = NBSJSONObjectInstrumentation.init(result);
                        JSONArray Array = object.getJSONArray("rows");
                        List<VisitPlanAwardBean> mAwardRows = GsonUtil.parseJsonArrayWithGson(NBSJSONArrayInstrumentation.toString(Array), VisitPlanAwardBean.class);
                        // Numbers the rows and resets their counts. An empty or missing rows array
                        // gives null here.
                        List<VisitPlanAwardBean> list = addLocalPosition(mAwardRows);

                        visitPlanAwardListAdapter = new VisitPlanAwardListAdapter(AwardActivity.this);
                        // Echoes the caller's earlier list; the fetched rows are then not used.
                        if (visitPlanAwardBeansLocal != null && visitPlanAwardBeansLocal.size() > 0) {
                            //回显数据
                            visitPlanAwardListAdapter.setData(visitPlanAwardBeansLocal);
                        } else {
                            visitPlanAwardListAdapter.setData(list);
                        }
                        mVisitPlanDisplayLv.setAdapter(visitPlanAwardListAdapter);

                    } catch (Exception e) {
                        // Any parse or binding error shows the fail status with its no-data text.
                        mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                        mLoadNoDataTV.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads the whole list. If an earlier list was passed in, it still takes priority after
        // the reload.
        initData();
    }

    /**
     * Works in place on the same list and returns it. For example, three rows get myPosition 0, 1,
     * 2 and myNum 0 each. A null or empty input returns null.
     */
    private List<VisitPlanAwardBean> addLocalPosition(List<VisitPlanAwardBean> visitPlanAwardRowsList) {
        if (visitPlanAwardRowsList != null && visitPlanAwardRowsList.size() > 0) {
            for (int i = 0; i < visitPlanAwardRowsList.size(); i++) {
                visitPlanAwardRowsList.get(i).setMyPosition(i);
                visitPlanAwardRowsList.get(i).setMyNum(0);
            }
        } else {
            return null;
        }
        return visitPlanAwardRowsList;
    }

    @OnClick(R.id.load_reload_tv)
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Hides the failure view before the new request starts.
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.toolbar_right_tv://保存
                // A null adapter means no list has loaded yet, so confirm only shows a toast and
                // stays.
                if (visitPlanAwardListAdapter != null) {
                    List<VisitPlanAwardBean> awardRowsList = visitPlanAwardListAdapter.saveAwardDataToLocal();
                    String Beanjson = JSON.toJSONString(awardRowsList);
                    // Only the first loaded row is used. If the table is empty, a new row is
                    // created, and insertOrReplace writes either one.
                    List<VisitPlanLocalListData> visitPlanLocalListData = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                    if (visitPlanLocalListData != null && visitPlanLocalListData.size() > 0) {
                        visitPlanLocalListData.get(0).setAwardActivityBackData(Beanjson);
                        visitPlanLocalListData.get(0).setmAwardIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData.get(0));
                    } else {
                        VisitPlanLocalListData data = new VisitPlanLocalListData();
                        data.setAwardActivityBackData(Beanjson);
                        data.setmAwardIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(data);
                    }

                    Intent intent3 = new Intent();
                    // The cast picks the Serializable overload of putExtra. The caller reads this
                    // extra with result code 3.
                    intent3.putExtra("awardActivityBackData", (Serializable) awardRowsList);
                    setResult(3, intent3);
                    finish();
                } else {
                    ToastUtil.show(AwardActivity.this, getResources().getString(R.string.visit_plan_please_select_award_num));
                    break;
                }
                setResult(3, new Intent());
                finish();
                break;
        }
        // Pairs with onClickEventEnter at the top; the break in the else branch still reaches it.
        NBSActionInstrumentation.onClickEventExit();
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
