/*
 * Lets the user pick labels for an inspection from a paged server list, then confirm the choice
 * after a server-side comparison. The selection lives in the label list. initData seeds it from
 * the locally stored inspection row or from the launching intent, and item clicks add or remove
 * entries through plusCount. Each loaded page is reordered so that selected rows come first and
 * show as checked, and requestLabelCompare posts the selection. The selection is written back to
 * the row, and the activity finished with RESULT_OK, only when the user confirms the returned
 * comparison dialog.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionLabelAdapter;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionLabelBean;
import com.velvilin.jxbfield.beans.visitplanbeans.Labels;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.InspectionComparisonDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the adapter's PlusCountListener it receives plusCount calls from the list rows, as well as
 * the ones made by onItemClick.
 */
public class InspectionLabelActivity extends BaseAppCompatActivity implements InspectionLabelAdapter.PlusCountListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.filtrate_grouping_supplier_choose_count_tv)
    TextView mChooseCountTV;
    @BindView(R.id.filtrate_grouping_supplier_bottom_rl)
    RelativeLayout mBottomRLayout;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private InspectionLabelAdapter mAdapter;

    /**
     * Kept equal to label.size() after every change and read only by showChooseCount.
     */
    private int mTotalCount = 0;

    /**
     * List选择
     */
    private List<Labels> label;

    /**
     * Read from the intent in InitView and sent only in the comparison request; a null value
     * leaves the key out of the posted JSON, because JSONObject.put removes a key given null.
     */
    private String merchantId;
    private String userId;


    /**
     * 巡店 定义于全局
     */
    private InspectionDatabaseBean inspectionDatabaseBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dot_label);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);


        // initData must come before InitView because showChooseCount there displays mTotalCount,
        // and onRefresh comes last so the first page request finds the adapter and listeners in
        // place.
        initData();


        InitView();
        onRefresh();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // Loads the inspection row stored under key 0; the lines below use it without a null
        // check, so the row has to exist when this screen opens.
        inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);

        // The saved JSON is used only when it is non-empty and the flag is "1", which the confirm
        // handler sets; otherwise the selection comes from the "mlabel" intent extra.
        if (FieldUtil.isTextEmpty(inspectionDatabaseBean.getLabelJsonString()) || !"1".equals(inspectionDatabaseBean.getLabelString())) {
            label = (List<Labels>) getIntent().getSerializableExtra("mlabel");
        } else {
            label = JSONArray.parseArray(inspectionDatabaseBean.getLabelJsonString(), Labels.class);
        }

        if (label != null && label.size() > 0) {
            //对列表重复条目进行过滤
            List<Labels> newList = new ArrayList<>();
            // Keeps the first of any equal entries in their order, comparing through Labels.equals
            // via contains; for example, [A, B, A] becomes [A, B].
            Iterator<Labels> _iterator = label.iterator();
            while (_iterator.hasNext()) {
                Labels firstDate = _iterator.next();
                if (!newList.contains(firstDate)) {
                    newList.add(firstDate);
                }
            }
            label = newList;
        }
        // A missing extra gives an empty list, so later add, remove and size calls work.
        if (label == null) {
            label = new ArrayList<>();
        }
        mTotalCount = label.size();

    }

    public void InitView() {

        mToolbarTitleTV.setText("选择标签");

        merchantId = getIntent().getStringExtra("merchantId");
        userId = getIntent().getStringExtra("userId");


        //初始化recyclerView
        showChooseCount();

        mAdapter = new InspectionLabelAdapter(this, new ArrayList<>(), 3);
        mAdapter.setPlusCountListener(this);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);

        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The checkbox is set to the opposite of the bean's current state before plusCount flips
        // the bean itself, so the view and the bean agree afterwards.
        CheckBox checkBox = view.findViewById(R.id.item_grouping_supplier_cb);
        FiltrateGroupingSupplierBean itemBean = mAdapter.getData().get(position);
        if (itemBean.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        plusCount(checkBox, itemBean);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        requestGrouping();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestGrouping();
    }


    @Override
    public void plusCount(View view, FiltrateGroupingSupplierBean plusBean) {
        Labels labels = new Labels();
        labels.setId(plusBean.getId());
        labels.setName(plusBean.getName());
        if (plusBean.isChecked()) {
            plusBean.setChecked(false);

            // Stops at the first match, which also keeps the for-each iterator from continuing
            // after the list was changed.
            for (Labels labe : label) {
                if (labe.getId() == labels.getId()) {
                    label.remove(labe);
                    break;
                }
            }

            mTotalCount = label.size();
            showChooseCount();
            return;
        }
        plusBean.setChecked(true);
        label.add(labels);
        mTotalCount = label.size();

        showChooseCount();
    }

    private void showChooseCount() {
        String totalCountStr = getString(R.string.filtrate_grouping_supplier_total_count);
        // The colour span starts at index 2 and ends at 4, 5 or 6 for a count of one, two, or
        // three or more digits; for example, 7 gives [2,4), 42 gives [2,5) and 150 gives [2,6).
        int len = 4;
        if (mTotalCount > 99) {
            len = 6;
        } else if (mTotalCount > 9) {
            len = 5;
        }
        totalCountStr = String.format(totalCountStr, mTotalCount);
        SpannableString spannableString = new SpannableString(totalCountStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4196ff"));
        spannableString.setSpan(colorSpan, 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mChooseCountTV.setText(spannableString);
    }


    private void requestGrouping() {
        // Shows the refresh indicator only when neither a pull refresh nor a load-more is already
        // running, so refresh, load-more and the reload button can all share this one request.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        // mPageIndex and mPageSize come from the base activity; the query also carries the user
        // and province from UserInfoUtil and a fixed status of 1.
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);
        params.put("status", 1);
        params.put("provinceId", UserInfoUtil.getProvinceId());

        OkHttpHelper.getInstance().doGetRequest(
                "https://api.fieldsales.example/gateway/channel/label/getProvinceList", params, new RequestCallback()
        );
    }


    class RequestCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return InspectionLabelActivity.this;
        }

        @Override
        public void onFailure(int code, String error) {
            super.onFailure(code, error);
            // On failure the recycler view leaves its loading state, and the code is passed to
            // showLoadFailStatus together with the three status views.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String response, String responseMsg) {
            // The indicator is stopped before parsing, so it also ends when the body is malformed.
            mRecyclerView.stopRefresh();

            List<FiltrateGroupingSupplierBean> list = new ArrayList<>();
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(response);
                int pageNum = object.optInt("pageNum");
                list = GsonUtil.parseJsonArrayWithGson(
                        object.optString("rows"), FiltrateGroupingSupplierBean.class
                );
                // Selected labels are matched against this page before it reaches the adapter, so
                // the chosen rows arrive first and already checked.
                if (label != null) {
                    checkedSupplier(list);
                }

                setRVSuccessStatus(InspectionLabelActivity.this, list, pageNum, mRecyclerView, mAdapter);
            } catch (JSONException exp) {
                setRVFailStatus(mRecyclerView);
                exp.printStackTrace();
            }
            // Here the row count takes the place of the failure code, so an empty page or a body
            // that fails to parse passes 0.
            showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }
    }

    /**
     * For each selected label, finds the first row with the same id, moves it to index 0 and marks
     * it checked; the break after the move keeps the for-each iterator from running over the
     * changed list. Later labels end up higher: labels [A, B] with rows [x, A, B] give [A, x, B]
     * after A, then [B, A, x] after B.
     */
    private void checkedSupplier(List<FiltrateGroupingSupplierBean> list) {
        for (Labels labels : label) {
            for (FiltrateGroupingSupplierBean bean : list) {
                System.out.println("BEAN" + labels.getId());
                if (bean.getId() == labels.getId()) {
                    list.remove(bean);
                    list.add(0, bean);
                    bean.setChecked(true);
                    break;
                }
            }
        }
    }

    private void SortCheck() {

    }

    /**
     * Parses the comparison response directly as an array of InspectionLabelBean and shows it in a
     * dialog; nothing is saved unless that dialog's confirm button is pressed.
     */
    class RequestLabelCompareCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return InspectionLabelActivity.this;
        }

        @Override
        public void onFailure(int code, String error) {
            super.onFailure(code, error);
        }

        @Override
        public void onSuccess(String response, String responseMsg) {
            //解析用于显示数据

            List<InspectionLabelBean> inspectionLabelBeans = JSONArray.parseArray(response, InspectionLabelBean.class);

            InspectionComparisonDialog.Builder builder = new InspectionComparisonDialog.Builder(InspectionLabelActivity.this);
            builder.setInfo(inspectionLabelBeans);
            InspectionComparisonDialog dialog = builder.create();

            builder.setButtonConfirm(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //label：保存的是该标签选中的对象List
                    String labelStr = GsonUtil.toJsonWithSerializeNulls(label);

                    inspectionDatabaseBean.setLabelJsonString(labelStr);
                    inspectionDatabaseBean.setLabelString("1");

                    // insertOrReplace writes the row under its own key, replacing the selection
                    // saved earlier.
                    DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(inspectionDatabaseBean);

                    Intent intent = new Intent();
                    // The caller gets RESULT_OK with an empty intent; the chosen labels travel
                    // only through the stored row.
                    setResult(RESULT_OK, intent);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            dialog.show();
        }
    }

    @OnClick({R.id.filtrate_grouping_supplier_confirm_btn,
            R.id.load_reload_tv
    })
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.filtrate_grouping_supplier_confirm_btn://完成
                // The confirm button does not save anything directly; saving waits for the
                // comparison dialog.
                requestLabelCompare();
                break;
            case R.id.load_reload_tv://加载失败重新加载
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Posts {label: [{id, name}, ...], merchantId, userId} built from the current selection, and
     * an empty selection sends an empty array. A JSONException is only printed, in which case no
     * request is sent and the screen stays as it is.
     */
    private void requestLabelCompare() {

        JSONObject jsonObject = new JSONObject();
        try {
            org.json.JSONArray array = new org.json.JSONArray();
            for (int i = 0; i < label.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("id", label.get(i).getId());
                object.put("name", label.get(i).getName());
                array.put(object);
            }

            jsonObject.put("label", array);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("userId", userId);


            OkHttpHelper.getInstance().doPostRequest(
                    "https://api.fieldsales.example/gateway/channel/visit/inspect/label/compare",
                    NBSJSONObjectInstrumentation.toString(jsonObject), new RequestLabelCompareCallback()
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These lifecycle overrides only wrap the framework callbacks with instrumentation hooks
     * around the super calls.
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
