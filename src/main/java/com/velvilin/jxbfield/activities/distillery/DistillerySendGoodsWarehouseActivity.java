/*
 * Lets the user pick either a shipping warehouse (enterFlag 1) or a carrier (any other flag) from
 * a paged, searchable list, and returns the choice to the calling screen through setResult.
 * onCreate reads the launch extras, wires up the adapter and the refresh and load-more listeners,
 * then calls onRefresh. Refresh, load-more, a search submit, clearing the search box and the
 * reload button all go through requestSendOrder, and its response is handled in SendOrderCallback.
 * mSearchKey is the shared filter: a search action sets it, emptying the box clears it, and every
 * request reads it. Picking a warehouse other than the current one first asks for confirmation; on
 * confirm, the manually entered batch records for the order are deleted before the choice is
 * returned.
 */
package com.velvilin.jxbfield.activities.distillery;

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
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.distilleryadapter.DistillerySendGoodsWarehouseAdapter;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.distillerybeans.DistillerySendGoodsWarehouseBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：白酒发货仓库界面</p>
 */
public class DistillerySendGoodsWarehouseActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    /**
     * mSearchKey is either null or a non-blank trimmed string. Only a search action sets it and an
     * emptied box resets it to null, so typing alone never changes what is requested.
     */
    private String mFactoryCode,mWaiQinOrderId,mSendStorageCode, mSearchKey;
    /**
     * 进入标识，1发货仓,2承运商
     */
    private int mEnterFlag;

    /**
     * Created in onCreate with an empty list. Results are filled in by setRVSuccessStatus, and
     * onItemClick reads items back by position.
     */
    private DistillerySendGoodsWarehouseAdapter mAdapter;

    /**
     * Opens this screen for a result. The caller receives name and code extras (plus libType in
     * warehouse mode) under requestCode. enterFlag 1 selects warehouse mode, and factoryCode is
     * sent with the warehouse query.
     */
    public static void startActivity(Activity act, int enterFlag, int requestCode,String factoryCode) {
        Intent intent = new Intent(act, DistillerySendGoodsWarehouseActivity.class);
        intent.putExtra("enterFlag", enterFlag);
        intent.putExtra("factoryCode",factoryCode);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distillery_send_goods_warehouse);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);

        // A missing enterFlag defaults to 1, which is warehouse mode.
        mEnterFlag = getIntent().getIntExtra("enterFlag", 1);
        mFactoryCode = getIntent().getStringExtra("factoryCode");
        if (mEnterFlag == 1) { //由发货仓库进入
            mToolbarTitleTV.setText("选择发货仓库");
            // The startActivity helper above does not set these two extras. When they are absent,
            // mSendStorageCode stays null and onItemClick returns the picked warehouse without the
            // change-confirmation dialog. mWaiQinOrderId is read only by delBatchCode.
            mSendStorageCode = getIntent().getStringExtra("sendStorageCode");
            mWaiQinOrderId = getIntent().getStringExtra("waiQinOrderId");
        } else {
            mToolbarTitleTV.setText("选择承运商");
        }

        // The adapter gets mEnterFlag so it can show warehouse or carrier rows. The activity
        // itself handles item clicks, refresh and load-more.
        mAdapter = new DistillerySendGoodsWarehouseAdapter(this, new ArrayList<DistillerySendGoodsWarehouseBean>(), mEnterFlag);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        // The search listeners are attached before the first onRefresh, and mSearchKey is still
        // null at this point, so the first request is unfiltered.
        initSearch();
        onRefresh();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化搜索功能
     */
    private void initSearch() {
        mSearchInputET.setHint("名字搜索");
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. A blank query returns true without
                // sending a request, so the current list is kept. Any other action returns false
                // so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = mSearchInputET.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        return true;
                    }
                    PhoneUtil.hideKeyboard(DistillerySendGoodsWarehouseActivity.this);
                    mSearchKey = searchKey;
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Clearing the text does not send a request directly. The empty text reaches
     * SearchInputListener, which resets mSearchKey and refreshes. Reload hides the failure view
     * before refreshing so it does not stay over the new load.
     */
    @OnClick({R.id.search_clear_ib, R.id.load_reload_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.search_clear_ib:
                mSearchInputET.setText("");
                break;
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The inherited handler runs before requestSendOrder, which reads mPageIndex and mPageSize
     * when it builds the query. Load-more below follows the same order.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        requestSendOrder();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestSendOrder();
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);


        final DistillerySendGoodsWarehouseBean bean = mAdapter.getItem(position);
        Intent intent = new Intent();

        if (mEnterFlag == 1) { //由发货仓库进入
            // Confirmation is asked only when a current warehouse is known and the picked one
            // differs from it. Picking the same warehouse, or picking with no current warehouse,
            // returns at once. On confirm, delBatchCode both deletes the records and finishes the
            // screen.
            if (!TextUtils.isEmpty(mSendStorageCode) && !bean.getWarehouseCode().equals(mSendStorageCode)) {
                new HintDialog(DistillerySendGoodsWarehouseActivity.this).setContent("更换仓库后将删除手动录入的批次和数量(不包括扫码的批次和数量)，确更换吗？")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delBatchCode(bean);
                            }
                        }).display();
            } else {
                intent.putExtra("name", bean.getWarehouseName());
                intent.putExtra("code", bean.getWarehouseCode());
                intent.putExtra("libType", bean.getWarehouseType());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            // Carrier mode returns the name, plus getSap as the code, and no libType.
            intent.putExtra("name", bean.getName());
            intent.putExtra("code", bean.getSap());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 删除所有手动录入的批次和数量
     */
    private void delBatchCode(DistillerySendGoodsWarehouseBean bean){
        // The query matches only rows for this order whose ManualInputBatch equals "1", so scanned
        // batches are kept. deleteInTx removes the matches in one transaction and is skipped when
        // nothing matched.
        List<LogisticsScanCodeBean> list = DaoHelper.locBarcodeDao().queryBuilder().where
                (LogisticsScanCodeBeanDao.Properties.OrderId.eq(mWaiQinOrderId), LogisticsScanCodeBeanDao.Properties.ManualInputBatch.eq("1")).list();
        if (!FieldUtil.listIsNull(list)) {
            DaoHelper.locBarcodeDao().deleteInTx(list);
        }

        Intent intent = new Intent();
        intent.putExtra("name", bean.getWarehouseName());
        intent.putExtra("code", bean.getWarehouseCode());
        intent.putExtra("libType", bean.getWarehouseType());
        // isChangeStore tells the caller the warehouse changed and the manual batches are already
        // deleted. The plain selection path in onItemClick never sets it.
        intent.putExtra("isChangeStore", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 请求发货仓库或承运商列表（组装参数）
     */
    private void requestSendOrder() {
        try {
            // The refresh indicator is started only when neither a refresh nor a load-more is
            // already showing it, for example after a search submit.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }

            // Warehouse mode posts a JSON body with page, pageSize and factoryCode. Carrier mode
            // sends a GET with pageNo, pageSize and a fixed sapGroup. The two requests also name
            // the search key differently: wareHouseName versus keywords.
            if (mEnterFlag == 1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("page", mPageIndex).put("pageSize", mPageSize);
                jsonObject.put("factoryCode",mFactoryCode);

                // The mark field is added only for users who hold the
                // HUAI_DA_STOREKEEER_PERMISSION function.
                if(UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)){
                    jsonObject.put("mark" , 296);
                }

                if (!TextUtils.isEmpty(mSearchKey)) {
                    jsonObject.put("wareHouseName", mSearchKey);
                }

                OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/mdm/api/materials/factory/query",
                        NBSJSONObjectInstrumentation.toString(jsonObject), new SendOrderCallback());
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNo", mPageIndex);
                params.put("pageSize", mPageSize);
                params.put("sapGroup","XB07");

                if (!TextUtils.isEmpty(mSearchKey)) {
                    params.put("keywords",mSearchKey);
                }
                OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/top/supplier/getListBySapGroup",
                        params, new SendOrderCallback());
            }

        } catch (JSONException e) {
            // A JSONException can only come from the put calls in the warehouse branch. It is
            // printed and no request is sent, so the indicator started above is not stopped here.
            e.printStackTrace();
        }
    }

    /**
     * <p>描述：白酒搜索发货仓库</p>
     */
    class SendOrderCallback extends OkHttpCallback {
        /**
         * One callback type serves both modes. It reads mEnterFlag when the response arrives, and
         * reads isRefresh to tell a first page from a later one.
         */
        @Override
        public Activity getActivity() {
            return DistillerySendGoodsWarehouseActivity.this;
        }

        @Override
        public void onFailure(int nowTask, String msg) {
            super.onFailure(nowTask, msg);
            // showLoadFailStatus picks the failure view from isRefresh and the nowTask code.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, nowTask, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String response, String msg) {
            try {
                mRecyclerView.stopRefresh();
                mLoadDataFailStatusView.setVisibility(View.GONE);

                // Warehouse responses nest the list, for example {"rows":[{"wareHouses":[...]}]}.
                // Only the first element's wareHouses is parsed, and any further rows are ignored.
                // A missing or empty rows array leaves "[]", which gives an empty list. Carrier
                // responses hold the list directly in rows.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                String rows = "[]";
                if (mEnterFlag == 1) {
                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        rows = jsonArray.optJSONObject(0).optString("wareHouses");
                    }
                } else {
                    rows = jsonObject.optString("rows");
                }
                List<DistillerySendGoodsWarehouseBean> list = GsonUtil.parseJsonArrayWithGson(rows, DistillerySendGoodsWarehouseBean.class );
                // The "无" entry is prepended to a refreshed first page only. In this mode a
                // refreshed list therefore never has zero items.
                if (mEnterFlag == 2 && isRefresh) { //选择承运商时，在第一个位置加入“无”
                    DistillerySendGoodsWarehouseBean bean = new DistillerySendGoodsWarehouseBean();
                    bean.setName("无");
                    bean.setCode("");
                    list.add(0,bean);
                }

                // pageNum from the response drives paging. The same showLoadFailStatus used for
                // failures then receives the item count in place of a task code.
                setRVSuccessStatus(DistillerySendGoodsWarehouseActivity.this,list,
                        jsonObject.optInt("pageNum"), mRecyclerView, mAdapter);
                showLoadFailStatus(isRefresh,list.size(), mLoadDataFailStatusView, mLoadNoDataTV,mLoadNetworkExcLLayout);
            } catch (JSONException e) {
                // Thrown when the body is not a JSON object. The stack trace is printed, and the
                // list stays as it was after stopRefresh.
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>描述：输入框内容改变监听</p>
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text only shows the clear button; the query is sent on the search action.
            // Emptying the box, by typing or with the clear button, drops mSearchKey and reloads
            // the unfiltered list, even when no search was active.
            super.afterTextChanged(s);
            String input = s.toString();

            if (!TextUtils.isEmpty(input)) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                mSearchKey = null;
                onRefresh();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These lifecycle and key overrides only wrap the super call in tracing hooks. Begin hooks
        // run before super and end hooks run after it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
