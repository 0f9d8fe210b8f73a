/*
 * Lets the user pick groups, labels or suppliers from a server list and hands the picks back to
 * the screen that opened it, or passes them on to the product screen. Two intent values steer
 * everything: the entry screen and the pick kind. Together they choose the title, the request
 * endpoint and parameters, paging, the selection rules and what confirm does. Picks are kept both
 * as checked flags on the adapter's beans and as "id==name" strings in mCheckList, while
 * mTotalCount drives the highlighted count label. Refresh, load-more, search and retry all end in
 * requestGrouping, whose callback re-applies stored picks to each fetched page.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.FiltrateGroupingSupplierAdapter;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.presenter.SupplierRelationPresenter;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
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

public class FiltrateGroupingSupplierActivity extends BaseAppCompatActivity {

    /**
     * Pick-kind values are read from the "enterFlag" extra. They decide the title, the request,
     * paging and which bean id forms a pick key.
     */
    public static int EXTRA_CHOOSE_GROUPING_FLAG = 1; // 选择分组标示
    public static int EXTRA_CHOOSE_SUPPLIER_FLAG = 2; // 选择供应商
    public static int EXTRA_CHOOSE_LABEL_FLAG = 3; // 选择标签

    /**
     * Entry-screen values are read from the "enterActivity" extra, and the chosen value is also
     * the result code given to setResult. NEW_ADD_CLIENT_ENTER, declared further down, adds the
     * value 1.
     */
    public static int CLIENT_FILTRATE_ENTER = 2;
    public static int AGENCY_SUPPLIER_ENTER = 3;
    public static int SUPPLIER_RELATION_ENTER = 4;

    public NBSTraceUnit _nbs_trace;

    /**
     * Entry screen, default CLIENT_FILTRATE_ENTER; it decides whether picks are preloaded and how
     * confirm returns them.
     */
    private int mEnterActivity;
    private int mEnterFlag; // 1 分组, 2 供应商
    /**
     * Number of current picks shown in the count label. It changes by one on each toggle and, for
     * suppliers, is reset from mCheckList's size after each page loads.
     */
    private int mTotalCount;
    /**
     * Supplier type from the intent, default 2. The value 1 together with the agency entry allows
     * only one supplier pick.
     */
    private int mSupplierType;
    /**
     * Forwarded unchanged to the product screen on supplier confirm.
     */
    private boolean isAllChooseSupplerProduct;

    /**
     * Picks as "id==name" strings, seeded from the "checkList" extra: merchant id for suppliers,
     * group id for groups, plain id for labels. Removal rebuilds the same string, so the name must
     * match the one used when adding.
     */
    private ArrayList<String> mCheckList = new ArrayList<>();

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.search_include)
    View mSearchInclude;
    @BindView(R.id.filtrate_grouping_supplier_choose_count_tv)
    TextView mChooseCountTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.filtrate_grouping_supplier_bottom_rl)
    RelativeLayout mBottomRLayout;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;

    private FiltrateGroupingSupplierAdapter mAdapter;

    /**
     * Product list received from the intent and forwarded to the product screen; it is swapped for
     * an empty list when a relation pick changes supplier.
     */
    private ArrayList<ProductBean> mSupplierProductList;
    public static int NEW_ADD_CLIENT_ENTER = 1;

    /**
     * Compact flag and service code (read from the "clientType" extra) are sent only with the
     * dealer supplier request.
     */
    private int mCompact;
    private int mServiceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate_grouping_supplier);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mEnterActivity = getIntent().getIntExtra("enterActivity", CLIENT_FILTRATE_ENTER);

        mEnterFlag = getIntent().getIntExtra("enterFlag", EXTRA_CHOOSE_GROUPING_FLAG);

        // Only these three entries carry preselected picks and supplier settings; the client
        // filter entry starts empty and builds its result from checked beans.
        if (mEnterActivity == NEW_ADD_CLIENT_ENTER || mEnterActivity == AGENCY_SUPPLIER_ENTER || mEnterActivity == SUPPLIER_RELATION_ENTER) {
            mSupplierType = getIntent().getIntExtra("supplierType", 2);
            mCompact = getIntent().getIntExtra("compact", 0);
            final ArrayList<String> checkList = getIntent().getStringArrayListExtra("checkList");
            mSupplierProductList = (ArrayList<ProductBean>) getIntent().getSerializableExtra("supplierProductList");
            if (!FieldUtil.listIsNull(checkList)) {
                mCheckList.addAll(checkList);
                // The count starts from the preselection so that the label and the single-pick
                // guard both see picks that already exist.
                mTotalCount = checkList.size();
            }
            showChooseCount();
            // Relation mode holds a single pick, so the count label is hidden.
            if (mEnterActivity == SUPPLIER_RELATION_ENTER) {
                mChooseCountTV.setVisibility(View.GONE);
            }
        }

        if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG) {
            mToolbarTitleTV.setText(R.string.grouping);
        } else if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
            isAllChooseSupplerProduct = getIntent().getBooleanExtra("isAllChooseSupplerProduct", false);
            mToolbarTitleTV.setText(R.string.supplier);
            // 搜索
            mSearchInclude.setVisibility(View.VISIBLE);
            // Service code is read only for the entries that use the dealer supplier request.
            if (mEnterActivity == AGENCY_SUPPLIER_ENTER || mEnterActivity == SUPPLIER_RELATION_ENTER) {
                mServiceCode = getIntent().getIntExtra("clientType", 0);
            }
        } else if (mEnterFlag == EXTRA_CHOOSE_LABEL_FLAG) {
            mToolbarTitleTV.setText(R.string.client_list_filtrate_label);
        }

        mAdapter = new FiltrateGroupingSupplierAdapter(this, new ArrayList<FiltrateGroupingSupplierBean>(), mEnterFlag);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Load-more is attached only for pick kinds whose request sends pageNo and pageSize;
        // groups arrive in one response.
        if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG || mEnterFlag == EXTRA_CHOOSE_LABEL_FLAG) {
            mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        }
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action with blank text is consumed and does nothing;
                // otherwise the list reloads and requestGrouping reads the keyword from the field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        return true;
                    }
                    onRefresh();
                    PhoneUtil.hideKeyboard(FiltrateGroupingSupplierActivity.this);
                    return true;
                }
                return false;
            }
        });

        // In single-supplier mode no request is made: search and pull-to-refresh are disabled and
        // the list holds just the user's own supplier.
        if (isNotIntelJXB()) {
            mSearchInclude.setVisibility(View.GONE);
            bindSupplier();
            mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        } else {
            onRefresh();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * @Remark 绑定单一供应商
     */
    public void bindSupplier() {
        // Builds a one-row list from the stored user's supplier id and name, and checks that row
        // if its id is already among the picks.
        List<FiltrateGroupingSupplierBean> dataList = new ArrayList<>();
        FiltrateGroupingSupplierBean supplierBean = new FiltrateGroupingSupplierBean();
        supplierBean.setMerchantId(UserInfoUtil.getSupplierId());
        supplierBean.setMerchantName(UserInfoUtil.getSupplierName());
        dataList.add(supplierBean);
        mAdapter.updata(dataList);
        checkedSupplier(dataList);
    }

    public boolean isNotIntelJXB() {
        // True only for supplier picking when the user has the international permission and
        // UserInfoUtil.isJXB() is false; in that case the list is fixed to one supplier.
        return UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION) && !UserInfoUtil.isJXB() && mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG;
    }

    @Override
    public void onRefresh() {
        // Keeps search, clear and retry from replacing the fixed single-supplier list.
        if (isNotIntelJXB()) {
            return;
        }
        super.onRefresh();
        // For the client filter the result comes from checked beans in the reloaded list, so the
        // count restarts at zero.
        if (mEnterActivity == CLIENT_FILTRATE_ENTER) {
            mTotalCount = 0;
            showChooseCount();
        }
        requestGrouping();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Reuses the same request; the page fields it sends come from the base class.
        requestGrouping();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Flips the row's checkbox opposite to the bean's state, then plusCount updates the bean,
        // the key list and the count. Under the agency single-pick rule an unchecked row is
        // refused first: with supplierType 1 and mTotalCount 1, the hint shows and nothing
        // changes.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_grouping_supplier_cb);
        FiltrateGroupingSupplierBean supplierBean = (FiltrateGroupingSupplierBean) mAdapter.getData().get(position);
        if (supplierBean.isChecked()) {
            checkBox.setChecked(false);
        } else {
            if (mEnterActivity == AGENCY_SUPPLIER_ENTER && mSupplierType == 1 && mTotalCount > 0) {
                ToastUtil.show(this, getString(R.string.filtrate_grouping_supplier_more_choose_supplier_hint));
                return;
            }
            checkBox.setChecked(true);
        }
        plusCount(checkBox, supplierBean);
    }

    /**
     * Handles confirm, retry and clear. Confirm either returns picks, opens the product screen, or
     * returns a JSON list of ids, depending on the entry screen and the pick kind.
     */
    @OnClick({R.id.filtrate_grouping_supplier_confirm_btn, R.id.load_reload_tv, R.id.search_clear_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.filtrate_grouping_supplier_confirm_btn:
                Intent intent = new Intent();
                List<FiltrateGroupingSupplierBean> dataList = mAdapter.getData();

                // Entries that passed picks in get them back as mCheckList strings or move on to
                // the product screen; the client filter falls through to the JSON result below.
                if (mEnterActivity == NEW_ADD_CLIENT_ENTER || mEnterActivity == AGENCY_SUPPLIER_ENTER || mEnterActivity == SUPPLIER_RELATION_ENTER) {
                    if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
                        if (FieldUtil.listIsNull(mCheckList)) {
                            // An empty pick list blocks supplier confirm with a hint and stays on
                            // this screen.
                            ToastUtil.show(this, getString(R.string.filtrate_grouping_supplier_no_choose_supplier_hint));
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Supplier confirm opens the product screen without finishing, so this
                        // screen stays on the back stack.
                        Intent productIntent = new Intent(this, ProductActivity.class);
                        productIntent.putExtra("supplierIdList", mCheckList);
                        productIntent.putExtra("isAllChooseSupplerProduct", isAllChooseSupplerProduct);
                        if (mEnterActivity == SUPPLIER_RELATION_ENTER) {
                            productIntent.putExtra("isSupplierRelation", true);
                            // In relation mode only one pick exists. Its id part is compared with
                            // the supplier held by SupplierRelationPresenter; if that held id is
                            // non-empty and different (for example held "12", new "15"), an empty
                            // product list is sent instead.
                            String newSupplierId = mCheckList.get(0).split("==")[0];
                            if (!TextUtils.isEmpty(SupplierRelationPresenter.mSupplierId) &&
                                    !SupplierRelationPresenter.mSupplierId.equals(newSupplierId)) {
                                mSupplierProductList = new ArrayList<>();
                            }
                        }
                        productIntent.putExtra("supplierProductList", mSupplierProductList);

                        if (mEnterActivity == NEW_ADD_CLIENT_ENTER) {
                            productIntent.putExtra("isTerminalSupplierProduct", true);
                        } else {
                            productIntent.putExtra("isTerminalSupplierProduct", false);
                            productIntent.putExtra("supplierType", mSupplierType);
                        }
                        startActivity(productIntent);
                        break;
                    } else {
                        // Group and label picks return the raw "id==name" strings, with the entry
                        // value as the result code.
                        intent.putExtra("resultData", mCheckList);
                        setResult(mEnterActivity, intent);
                        finish();
                        break;
                    }
                }

                // Client filter result: the ids of checked beans in the adapter's current data,
                // chosen by pick kind, sent as a JSON array string, or an empty string when
                // nothing is checked.
                JSONArray resultArray = new JSONArray();
                for (FiltrateGroupingSupplierBean supplierBean : dataList) {
                    if (supplierBean.isChecked()) {
                        if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
                            resultArray.put(supplierBean.getMerchantId());
                        } else if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG) {
                            resultArray.put(supplierBean.getGroupId());
                        } else {
                            resultArray.put(supplierBean.getId());
                        }
                    }
                }
                intent.putExtra("resultData", resultArray.length() > 0 ? NBSJSONArrayInstrumentation.toString(resultArray) : "");
                setResult(mEnterActivity, intent);
                finish();
                break;
            case R.id.load_reload_tv:
                // Retry hides the failure view before reloading.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.search_clear_ib:
                // Clearing the text triggers SearchInputListener, which hides the clear button and
                // reloads the full list.
                mSearchInputET.setText("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void plusCount(View view, FiltrateGroupingSupplierBean supplierBean) {
        // Toggles from the bean's own state, since the view was already set by the caller, and
        // keeps mCheckList and mTotalCount in step. Keys are rebuilt as id==name with the getter
        // chosen by pick kind, so adding and removing use the same format.
        if (supplierBean.isChecked()) {
            supplierBean.setChecked(false);
            mTotalCount--;
            if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
                mCheckList.remove(supplierBean.getMerchantId() + "==" + supplierBean.getMerchantName());
            } else if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG) {
                mCheckList.remove(supplierBean.getGroupId() + "==" + supplierBean.getName());
            } else {
                mCheckList.remove(supplierBean.getId() + "==" + supplierBean.getName());
            }
        } else {
            // 供应商类型为1时不能多选
            if (mEnterActivity == AGENCY_SUPPLIER_ENTER && mSupplierType == 1 && mTotalCount > 0) {
                // The pick is refused, so the view's checked state is flipped back to match the
                // unchanged bean.
                CheckBox checkBox = (CheckBox) view;
                checkBox.setChecked(!checkBox.isChecked());
                ToastUtil.show(this, getString(R.string.filtrate_grouping_supplier_more_choose_supplier_hint));
                return;
            }
            supplierBean.setChecked(true);
            mTotalCount++;
            if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
                if (mEnterActivity == SUPPLIER_RELATION_ENTER) {
                    // Relation mode is single-pick: every bean is unchecked and the list redrawn,
                    // the count is forced to 1, and only this bean's key is added below.
                    mCheckList.clear();
                    mTotalCount = 1;
                    for (FiltrateGroupingSupplierBean bean : mAdapter.getData()) {
                        bean.setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    supplierBean.setChecked(true);
                }
                mCheckList.add(supplierBean.getMerchantId() + "==" + supplierBean.getMerchantName());
            } else if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG) {
                mCheckList.add(supplierBean.getGroupId() + "==" + supplierBean.getName());
            } else {
                mCheckList.add(supplierBean.getId() + "==" + supplierBean.getName());
            }
        }
        showChooseCount();
    }

    /**
     * @Remark 已选数量操作
     */
    private void showChooseCount() {
        // Fills the count into the format string and colors a span from index 2 whose end grows
        // with the number of digits: 4 for 0 to 9, 5 for 10 to 99, 6 from 100. For example, 37
        // colors characters 2 to 4.
        String countHint;
        if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG) {
            countHint = getString(R.string.filtrate_grouping_supplier_total_grouping_count);
        } else {
            countHint = getString(R.string.filtrate_grouping_supplier_total_count);
        }
        int lastIndex = 4;
        if (mTotalCount > 99) {
            lastIndex = 6;
        } else if (mTotalCount > 9) {
            lastIndex = 5;
        }
        String realHint = String.format(countHint, mTotalCount);
        SpannableString spanString = new SpannableString(realHint);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#4196ff")), 2, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mChooseCountTV.setText(spanString);
    }

    /**
     * @Remark 请求分组供应商
     */
    private void requestGrouping() {
        // The refresh indicator starts only when no refresh or load-more is already running, so a
        // load-more does not also show the top spinner.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        String url = "";
        // Groups are fetched by user id alone, with no paging parameters.
        if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG) {
            url = "https://api.fieldsales.example/gateway/channel/group/getGroupList";
        } else if (mEnterFlag == EXTRA_CHOOSE_LABEL_FLAG) {
            // Labels are paged and limited to status 1 and the user's province.
            params.put("pageNo", mPageIndex);
            params.put("pageSize", mPageSize);
            params.put("status", 1);
            params.put("provinceId", UserInfoUtil.getProvinceId());
            url = "https://api.fieldsales.example/gateway/channel/label/getProvinceList";
        } else if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
            // Agency and relation entries use the dealer endpoint with service code and compact;
            // other entries use the plain supplier list.
            if (mEnterActivity == AGENCY_SUPPLIER_ENTER || mEnterActivity == SUPPLIER_RELATION_ENTER) {
                params.put("serviceCode", mServiceCode);
                params.put("compact", mCompact);
                url = "https://api.fieldsales.example/gateway/channel/supplier/getDealerSupplierListNew";
            } else {
                url = "https://api.fieldsales.example/gateway/channel/supplier/getSupplierList";
            }
            // The trimmed search text is sent only when non-empty, so a cleared field lists all
            // suppliers.
            String keywords = mSearchInputET.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                params.put("keywords", keywords);
            }
            params.put("pageNo", mPageIndex);
            params.put("pageSize", mPageSize);
        }
        OkHttpHelper.getInstance().doGetRequest(url, params, new RequestCallback());
    }

    /**
     * Handles each list response; both the failure and success paths update the shared no-data and
     * network views through base class helpers.
     */
    class RequestCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return FiltrateGroupingSupplierActivity.this;
        }

        @Override
        public void onFailure(int topCode, String message) {
            super.onFailure(topCode, message);
            // Ends the list's loading state and shows the no-data or network view chosen by the
            // failure code.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, topCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String dataStr, String msg) {
            mRecyclerView.stopRefresh();
            int pageNum = 0;
            List<FiltrateGroupingSupplierBean> dataList = new ArrayList<>();
            // A group response holds the whole list under "group" and replaces the adapter data.
            // For the new-client entry, groups whose id equals a pick's id part are checked in
            // advance.
            if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG) {
                JSONObject jsonObject;
                try {
                    jsonObject = NBSJSONObjectInstrumentation.init(dataStr);
                    String jsonData = jsonObject.optString("group");
                    dataList = GsonUtil.parseJsonArrayWithGson(jsonData, FiltrateGroupingSupplierBean.class);
                    if (mEnterActivity == NEW_ADD_CLIENT_ENTER) {
                        for (String str : mCheckList) {
                            for (FiltrateGroupingSupplierBean bean : dataList) {
                                String[] strArr = str.split("==");
                                // Each pick's id part must parse as an integer for Integer.valueOf
                                // here.
                                if (bean.getGroupId() == Integer.valueOf(strArr[0])) {
                                    bean.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    mAdapter.updata(dataList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mEnterFlag == EXTRA_CHOOSE_LABEL_FLAG || mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
                JSONObject jsonObject;
                try {
                    jsonObject = NBSJSONObjectInstrumentation.init(dataStr);
                    // Paged responses carry "rows" and "pageNum"; pageNum is handed with the rows
                    // to setRVSuccessStatus.
                    pageNum = jsonObject.optInt("pageNum");
                    String jsonData = jsonObject.optString("rows");
                    dataList = GsonUtil.parseJsonArrayWithGson(jsonData, FiltrateGroupingSupplierBean.class);
                    // Picks are re-applied to every fetched page so checks survive paging and
                    // search. The condition holds for every supplier request, and for labels when
                    // entered from new client, agency or relation.
                    if (mEnterActivity == NEW_ADD_CLIENT_ENTER || mEnterActivity == AGENCY_SUPPLIER_ENTER ||
                            mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG || mEnterActivity == SUPPLIER_RELATION_ENTER) {
                        checkedSupplier(dataList);
                    }
                    if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
                        // The count is reset from the pick list rather than the page, because
                        // picks may sit on pages not loaded or filtered out by the keyword.
                        mTotalCount = mCheckList.size();
                        showChooseCount();
                    }
                    setRVSuccessStatus(FiltrateGroupingSupplierActivity.this, dataList, pageNum, mRecyclerView, mAdapter);
                } catch (JSONException e) {
                    // A parse failure ends the loading state just as a network failure does.
                    setRVFailStatus(mRecyclerView);
                    e.printStackTrace();
                }
            }
            // The parsed list size tells the helper whether to show the no-data view; it stays 0
            // when parsing failed.
            showLoadFailStatus(isRefresh, dataList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }
    }

    /**
     * @Remark 同步供应商操作
     */
    private void checkedSupplier(List<FiltrateGroupingSupplierBean> dataList) {
        // Marks each bean whose id equals the id part of a stored pick, stopping at the first
        // match per pick. Suppliers compare merchant id strings; others compare the numeric id, so
        // the id part must parse as an integer. For example, pick "15==name" checks the bean with
        // id 15.
        for (String str : mCheckList) {
            for (FiltrateGroupingSupplierBean bean : dataList) {
                String[] strArr = str.split("==");
                if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {
                    if (bean.getMerchantId().equals(strArr[0])) {
                        bean.setChecked(true);
                        break;
                    }
                } else {
                    if (bean.getId() == Integer.valueOf(strArr[0])) {
                        bean.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below report to the performance tracing library around
        // the super call and otherwise keep default behavior.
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

    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear button while text exists; when the field empties, the list reloads
            // without a keyword. Typing alone never reloads, since the search runs from the
            // keyboard action.
            super.afterTextChanged(s);
            String keyword = s.toString();
            if (!TextUtils.isEmpty(keyword)) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }
}
