/*
 * Lets the user pick labels for one merchant from a paged server list and then saves the picks.
 * The starting selection comes from the launching intent and lives in `label`, which every step
 * shares: the list rows are checked from it, clicks add to or remove from it, and the counter
 * reads its size. Each refresh or load-more fetches a page, and labels already chosen are moved to
 * the top of that page and checked. Confirming posts the label ids with the merchant id. On
 * success the activity writes a marker to the local visit-plan store, then returns RESULT_OK and
 * closes.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.app.Activity;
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

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionLabelAdapter;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;
import com.velvilin.jxbfield.beans.visitplanbeans.Labels;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's count listener as well, so checkbox taps inside a row and whole-row clicks
 * both go through plusCount.
 */
public class VisitLabelActivity extends BaseAppCompatActivity implements InspectionLabelAdapter.PlusCountListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib) ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv) TextView mToolbarTitleTV;

    @BindView(R.id.custom_recycler_view) CustomRecyclerView mRecyclerView;

    @BindView(R.id.filtrate_grouping_supplier_choose_count_tv) TextView mChooseCountTV;

    @BindView(R.id.filtrate_grouping_supplier_bottom_rl) RelativeLayout mBottomRLayout;

    @BindView(R.id.load_data_fail_status_view) View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv) TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll) LinearLayout mLoadNetworkExcLLayout;

    private InspectionLabelAdapter mAdapter;

    /**
     * Read from the intent but never sent; the list request takes its user id from UserInfoUtil
     * instead.
     */
    private String userId;
    private String merchantId;
    /**
     * Mirrors label.size() and is refreshed after every change, because showChooseCount reads only
     * this field.
     */
    private int mTotalCount = 0;

    /**
     * The current selection, in order of choice; commitLabelData sends exactly this list's ids.
     */
    private List<Labels> label;

    /**
     * Order matters: initData must set mTotalCount before InitView draws the counter, and the
     * adapter must exist before onRefresh starts the first request.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_label);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        initData();
        InitView();
        onRefresh();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        merchantId = getIntent().getStringExtra("merchantId");
        userId = getIntent().getStringExtra("userId");
        // The selection arrives as a serialized list under "mlabel"; when it is absent, an empty
        // list takes its place so later code can add to it.
        label = (List<Labels>) getIntent().getSerializableExtra("mlabel");
        if (label == null) {
            label = new ArrayList<>();
        }
        if (label!=null&&label.size()>0){
            // Duplicates are dropped by Labels equality, so the starting count counts each
            // distinct entry once.
            label = label.stream().distinct().collect(Collectors.toList());
        }
        mTotalCount = label.size();
    }

    public void InitView() {
        mToolbarTitleTV.setText("选择标签");
        mAdapter =
                new InspectionLabelAdapter(this, new ArrayList<>(),3);
        mAdapter.setPlusCountListener(this);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Scrolling near the end triggers onLoadMore through the listener the base class builds.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        showChooseCount();
    }

    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        CheckBox checkBox = view.findViewById(R.id.item_grouping_supplier_cb);
        FiltrateGroupingSupplierBean bean = mAdapter.getData().get(position);
        // The checkbox is set to the opposite of the bean's current state before plusCount flips
        // the bean itself, so the view and the bean agree afterwards.
        if (bean.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        plusCount(checkBox, bean);
    }

    @Override public void onRefresh() {
        super.onRefresh();
        requestGrouping();
    }

    @Override public void onLoadMore() {
        super.onLoadMore();
        requestGrouping();
    }

    /**
     * Toggles one bean. Unchecking removes the first label with the same id; checking appends a
     * new Labels holding that id and name. Either way the count is recomputed from the list.
     */
    @Override public void plusCount(View view, FiltrateGroupingSupplierBean bean) {
        Labels labels=new Labels();
        labels.setId(bean.getId());
        labels.setName(bean.getName());
        if (bean.isChecked()) {
            bean.setChecked(false);
            for (Labels l:label
            ) {
                if (l.getId()==labels.getId()){
                    label.remove(l);
                    // Leaving the loop right after the removal stops the for-each from advancing
                    // over the list it just changed.
                    break;
                }
            }
        } else {
            bean.setChecked(true);
            label.add(labels);
        }
        mTotalCount = label.size();
        showChooseCount();
    }

    private void showChooseCount() {
        String totalCount = getString(R.string.filtrate_grouping_supplier_total_count);
        // end of the highlighted count grows with its number of digits
        int signetLength = 4;
        if (mTotalCount > 9) {
            signetLength = 5;
        }
        if (mTotalCount > 99) {
            signetLength = 6;
        }
        String totalCountFormat = String.format(totalCount, mTotalCount);
        SpannableString spannableString = new SpannableString(totalCountFormat);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(Color.parseColor("#4196ff"));
        // The colored range always starts at index 2. For a count of 7 it ends at 4, for 42 at 5,
        // and for 150 at 6. Counts above 999 still end at 6.
        spannableString.setSpan(foregroundColorSpan, 2, signetLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mChooseCountTV.setText(spannableString);
    }

    private void requestGrouping(){
        // The spinner starts only when no refresh or load-more is already showing, so a load-more
        // keeps its footer indicator.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        Map<String,Object>map=new HashMap<>();
        map.put("userId", UserInfoUtil.getUserId());
        // The paging values are inherited fields that the base class advances between refresh and
        // load-more.
        map.put("pageNo", mPageIndex);
        map.put("pageSize", mPageSize);
        map.put("status", 1);
        map.put("provinceId",UserInfoUtil.getProvinceId());
        // This is a GET with the map as parameters; the reply goes to RequestCallback.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/label/getProvinceList", map,new RequestCallback());
    }

    class RequestCallback extends OkHttpCallback{
        @Override
        public Activity getActivity() {
            return VisitLabelActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            setRVFailStatus(mRecyclerView);
            // The failure code is passed on so the status views can tell a network error from
            // other failures.
            showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String result, String msg) {
            mRecyclerView.stopRefresh();
            List<FiltrateGroupingSupplierBean>newList = new ArrayList<>();
            try {
                // The reply is read as an object holding "pageNum" and "rows". The rows are taken
                // back out as a string and parsed again by Gson into beans.
                JSONObject object=NBSJSONObjectInstrumentation.init(result);
                int pageNo=object.optInt("pageNum");
                Object rows=object.optString("rows");
                newList= GsonUtil.parseJsonArrayWithGson(rows.toString(),FiltrateGroupingSupplierBean.class);
                // Chosen labels are marked before the page reaches the adapter, so the rows draw
                // checked from the start.
                if (label !=null){
                    checkedSupplier(newList);
                }
                setRVSuccessStatus(VisitLabelActivity.this, newList, pageNo, mRecyclerView, mAdapter);
            } catch (JSONException e) {
                setRVFailStatus(mRecyclerView);
                e.printStackTrace();
            }
            // newList starts empty, so when parsing throws, this call receives a size of 0.
            showLoadFailStatus(isRefresh, newList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

    }

    private void SortCheck() {
    }

    // moves already chosen labels to the top of the list and marks them checked
    private void checkedSupplier(List<FiltrateGroupingSupplierBean>newList){
        for (Labels labels : label) {
            for (FiltrateGroupingSupplierBean bean : newList) {
                System.out.println("BEAN"+labels.getId());
                if (bean.getId() == labels.getId()) {
                    newList.remove(bean);
                    newList.add(0,bean);
                    bean.setChecked(true);
                    // The break right after the move keeps the inner for-each from continuing over
                    // the list it just reordered.
                    break;
                }
            }
        }
    }

    @OnClick({ R.id.filtrate_grouping_supplier_confirm_btn,R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.filtrate_grouping_supplier_confirm_btn:
                commitLabelData();
                break;
            case R.id.load_reload_tv:
                // The failure view is hidden before retrying, so the list area shows again while
                // the request runs.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends {"labels": [ids in selection order], "uuid": merchantId} as a JSON body. An empty
     * selection sends an empty array.
     */
    private void commitLabelData(){
        JSONObject object=new JSONObject();
        try {
            JSONArray arr=new JSONArray();
            for (int i = 0; i <label.size() ; i++) {
                arr.put(label.get(i).getId());
            }
            object.put("labels",arr);
            object.put("uuid",merchantId);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/merchant/updateMerchant", NBSJSONObjectInstrumentation.toString(object),new RequestLabelCompareCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class RequestLabelCompareCallback extends OkHttpCallback{
        @Override
        public Activity getActivity() {
            return VisitLabelActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
        }

        /**
         * The server message is shown first. The activity closes only after the background write
         * has finished, so the caller never sees RESULT_OK before the local record holds the
         * marker.
         */
        @Override
        public void onSuccess(String result, String msg) {
            ToastUtil.show(msg);
            new MyAsyncTask<Void, Void, Void>() {
                @Override protected Void doInBackground(Void... voids) {
                    List<VisitPlanLocalListData> mVisitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                    if (mVisitPlanLocalListDataList!=null&&mVisitPlanLocalListDataList.size()>0){
                        // Only the first stored record gets the marker; when the store is empty, a
                        // new record is created holding just the marker.
                        mVisitPlanLocalListDataList.get(0).setmLabelIsComplete("已");
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(mVisitPlanLocalListDataList.get(0));
                    }else{
                        VisitPlanLocalListData visitPlanLocalListData = new VisitPlanLocalListData();
                        visitPlanLocalListData.setmLabelIsComplete("已");
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData);
                    }

                    return null;
                }

                @Override protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // The result carries no data, so the caller has to reload the labels itself.
                    VisitLabelActivity.this.setResult(RESULT_OK);
                    VisitLabelActivity.this.finish();
                }
            }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);

        }

    }

/**
 * Key presses are reported to the instrumentation hooks and then handled as usual.
 */
@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
}

    /**
     * Each lifecycle override wraps the super call in begin and end instrumentation hooks and adds
     * no other behaviour.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
