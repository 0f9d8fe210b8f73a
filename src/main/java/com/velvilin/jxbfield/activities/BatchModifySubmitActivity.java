/*
 * Lets the user pick one target value (a group, a supplier, a tag or a purchase frequency) and
 * apply it to a batch of clients by submitting a JSON body. The intent's enterFlag chooses the
 * mode once in onCreate, and every later branch compares against it. Grouping and supplier modes
 * load their options through requestGroupingSupplier and RequestCallback, while the other modes
 * fill the list locally from FieldUtil.getFrequency(). Tapping a row writes the chosen id into the
 * bodyParam JSON. The listener handed to the confirm dialog then posts that body through
 * submitGroupingSupplier, and on success SubmitCallback opens ClientListActivity.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.BatchModifySubmitAdapter;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchModifySubmitActivity extends BaseAppCompatActivity {
    /**
     * Set by the tracing instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    @BindView(R.id.search_include)
    View mSearchInclude;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;

    private BatchModifySubmitAdapter mAdapter;

    /**
     * Mode selector read once from the "enterFlag" extra; request, item click and submit all
     * branch on it against BatchModifyActivity's constants.
     */
    private int mEnterFlag;

    /**
     * JSON request body passed in by the caller; onItemClick parses it, adds the chosen id and
     * stores the text back here, and submit posts it unchanged.
     */
    private String mBodyParam;
    /**
     * Set only in supplier mode; the batch's current supplier, used to reject picking the same one
     * again.
     */
    private String mSupplierId;

    /**
     * Created in submitGroupingSupplier and dismissed by SubmitCallback on both outcomes, so the
     * callback depends on submit having assigned it first.
     */
    LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_modify_submit);

        // Must follow setContentView so the generated binding can find the views; every bound
        // field is null before this call.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        // A missing extra falls back to grouping mode.
        mEnterFlag = getIntent().getIntExtra("enterFlag", BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG);
        mBodyParam = getIntent().getStringExtra("bodyParam");

        if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG) { //客户分组
            mToolbarTitleTV.setText(R.string.batch_modify_client_submit_group);

        } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) { //客户归属
            mToolbarTitleTV.setText(R.string.batch_modify_client_submit_supplier);
            // The search box is made visible only here, since only supplier requests send
            // keywords.
            mSearchInclude.setVisibility(View.VISIBLE);

            mSupplierId = getIntent().getStringExtra("supplierId");
        } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_TAGS_FLAG) { //客户标签
            mToolbarTitleTV.setText(R.string.batch_modify_client_submit_tags);
        } else {//客户进货频率
            mToolbarTitleTV.setText(R.string.batch_modify_client_submit_frequency);

        }

        // The adapter starts empty; rows arrive either from the server via onRefresh or from the
        // local frequency list below.
        mAdapter = new BatchModifySubmitAdapter(this, new ArrayList<FiltrateGroupingSupplierBean>(), mEnterFlag);
        mRecyclerView.setLayoutManager(this, mAdapter);
        // The activity itself receives row taps, which land in onItemClick.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);

        // Only supplier mode registers refresh and load-more listeners, because only its request
        // sends pageNo and pageSize.
        if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) { //供应商
            mRecyclerView.setOnRefreshListener(this);
            mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
            onRefresh();
        } else {    //分组/标签/进货频率
            mRecyclerView.setSwipeRefreshLayoutIsEnable(false);

            if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG) {
                // Groups are fetched once, with no paging.
                onRefresh();

            } else { //标签/进货频率
                // Tags and frequency modes build one bean per value from FieldUtil.getFrequency(),
                // storing the value in the frequency field that onItemClick later sends as toId;
                // three values give three rows.
                List<FiltrateGroupingSupplierBean> data = new ArrayList<>();
                Integer[] frequency = FieldUtil.getFrequency();

                for (int i=0; i<frequency.length; i++) {
                    FiltrateGroupingSupplierBean bean = new FiltrateGroupingSupplierBean();
                    bean.setFrequency(frequency[i]);
                    data.add(bean);
                }
                mAdapter.updata(data);
            }
        }

        // The watcher toggles the clear button and reloads when the text becomes empty.
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action on blank or whitespace-only text is consumed without a request.
                // Other text refreshes and hides the keyboard, and any other action returns false
                // so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        return true;
                    }
                    onRefresh();
                    PhoneUtil.hideKeyboard(BatchModifySubmitActivity.this);
                    return true;
                }
                return false;
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Clearing the text also fires SearchInputListener's empty branch, which reloads the list.
     * Reload hides the failure view before refreshing.
     */
    @OnClick({R.id.search_clear_ib, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.search_clear_ib: //清除文字
                mSearchInputET.setText("");
                break;
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onRefresh() {
        // The base call runs before the request, so any paging state it updates is what
        // requestGroupingSupplier reads.
        super.onRefresh();
        requestGroupingSupplier();
    }

    @Override
    public void onLoadMore() {
        // Load-more uses the same request as refresh; only mPageIndex differs, as set by the base
        // class.
        super.onLoadMore();
        requestGroupingSupplier();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        // A JSONException from a malformed bodyParam is caught and logged, leaving mBodyParam
        // unchanged and no dialog created.
        try {
            FiltrateGroupingSupplierBean bean = (FiltrateGroupingSupplierBean) mAdapter.getData().get(position);
            JSONObject jsonObject = new JSONObject(mBodyParam);
            if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG) {
                jsonObject.put("toId", bean.getGroupId());
            } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG){
                // Choosing the batch's current supplier shows a toast and returns before the body
                // is touched.
                if (bean.getMerchantId().equals(mSupplierId)) {
                    ToastUtil.show(this, getString(R.string.batch_modify_supplier_checked_error_hint));
                    return;
                }
                jsonObject.put("toSupplier", bean.getMerchantId());
            } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_FREQUENCY_FLAG
                    || mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_TAGS_FLAG) { //修改客户进货频率
                jsonObject.put("toId", bean.getFrequency());
            }

            // Saved before the user confirms. JSONObject.put replaces an existing key, so a second
            // tap overwrites the earlier choice instead of adding to it.
            mBodyParam = jsonObject.toString();

            // Confirming the dialog is what triggers the actual submit.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitGroupingSupplier();
                }
            };

            HintDialog dialog = new HintDialog(this, R.string.batch_modify_submit_hint, listener);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void requestGroupingSupplier() {
        // The indicator is started only when neither a refresh nor a load-more is already showing,
        // so load-more pages don't switch to the refresh spinner.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        String url = "";
        Map<String, Object> params = new HashMap<>();
        if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG) { //客户分组
            params.put("userId", UserInfoUtil.getUserId());
            url = "https://api.fieldsales.example/gateway/channel/group/getGroupList";

        } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) { //客户归属
            params.put("userId", UserInfoUtil.getUserId());
            params.put("pageNo", mPageIndex);
            params.put("pageSize", mPageSize);
            // The keyword is trimmed and sent only if non-empty; for example "  " sends no
            // keywords parameter.
            String keyword = mSearchInputET.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keywords", keyword);
            }
            url = "https://api.fieldsales.example/gateway/channel/supplier/getSupplierList";
        }

        // Results come back through RequestCallback, which checks mEnterFlag again to parse them.
        OkHttpHelper.getInstance().doGetRequest(url, params, new RequestCallback());
    }

    /**
     * Picks the endpoint by mode: grouping and supplier have their own, and any other flag, tags
     * included, goes to the frequency endpoint.
     */
    private void submitGroupingSupplier() {
        mLoadingDialog = new LoadingDialog(this);
        Map<String, Object> headers = new HashMap<>();
        headers.put("userId", UserInfoUtil.getUserId());

        String url = "";
        if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG) {     //客户分组
            url = "https://api.fieldsales.example/gateway/channel/merchant/batchUpdateGroup";

        } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) { //客户归属
            url = "https://api.fieldsales.example/gateway/channel/merchant/batchUpdateSupplier";

        } else { //客户进货频率
            url = "https://api.fieldsales.example/gateway/channel/merchant/batchUpdateFrequency";
        }

        // Posts mBodyParam as onItemClick last rewrote it.
        OkHttpHelper.getInstance().doPostRequest(url, mBodyParam, new SubmitCallback());
    }

    /**
     * This and the following lifecycle overrides only wrap the super call with tracing hooks;
     * their behaviour is otherwise the base class's.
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
     * Handles list loads for both refresh and load-more; getActivity ties the callback to this
     * activity.
     */
    class RequestCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return BatchModifySubmitActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);

            // Marks the list as failed, then shows the failure view chosen by isRefresh and the
            // error code.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView,mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String data, String msg) {
            // The indicator is stopped before parsing, so it ends even if parsing fails.
            mRecyclerView.stopRefresh();

            List<FiltrateGroupingSupplierBean> list = new ArrayList<>();
            // Grouping replies carry a "group" array that replaces the adapter data outright.
            if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String groupJsonArray = jsonObject.optString("group");
                    list = GsonUtil.parseJsonArrayWithGson(groupJsonArray,
                            FiltrateGroupingSupplierBean.class);

                    mAdapter.updata(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG){

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Supplier replies carry a "rows" array, handed to the base helper together
                    // with the adapter and list so paging is applied there.
                    String groupJsonArray = jsonObject.optString("rows");
                    list = GsonUtil.parseJsonArrayWithGson(groupJsonArray,
                            FiltrateGroupingSupplierBean.class);

                    setRVSuccessStatus(BatchModifySubmitActivity.this, list,
                            mRecyclerView, mAdapter);
                } catch (JSONException e) {
                    setRVFailStatus(mRecyclerView);
                    e.printStackTrace();
                }

            }
            // The row count goes in the slot onFailure uses for the error code; after a parse
            // error or an empty reply that count is 0.
            showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }
    }

    /**
     * Handles the submit POST; the loading dialog is dismissed on both paths, and success shows
     * the server message and opens the client list.
     */
    class SubmitCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return BatchModifySubmitActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);

            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String data, String msg) {
            mLoadingDialog.dismiss();
            ToastUtil.show(BatchModifySubmitActivity.this, msg);
            Intent intent = new Intent(BatchModifySubmitActivity.this, ClientListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the clear button while text is present. When the text becomes empty, including via the
     * clear button's setText(""), it hides the button and reloads the unfiltered list.
     */
    class SearchInputListener extends CommonTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }
}
