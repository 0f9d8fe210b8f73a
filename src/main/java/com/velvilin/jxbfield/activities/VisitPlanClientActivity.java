/*
 * Lets the user pick client stores for a visit plan, in one of two modes set by the "enterFlag"
 * extra. Plan mode posts a merchant query by group id or by frequency; assist mode gets a schedule
 * list for another user and day. Each page of results passes through ClientListCallback, which
 * marks rows that are already chosen and merges them into mCheckedClientList. That shared
 * selection is read and changed by the select-all box, the adapter's row checks and the confirm
 * button. Search, clear and filter actions go back through onRefresh before a new request, and
 * confirm returns the selection as a result extra and finishes.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.visit.VisitPlanClientAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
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
 * Implements the adapter's check listener, so each row toggle arrives in onChecked.
 */
public class VisitPlanClientActivity extends BaseAppCompatActivity implements VisitPlanClientAdapter.OnCheckedListener {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.batch_modify_total_count_tv)
    TextView mTotalCountTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.batch_modify_bottom_rl)
    RelativeLayout mBottomRLayout;
    @BindView(R.id.batch_modify_all_choose_cb)
    CheckBox mAllCB;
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
    @BindView(R.id.search_filtrate_tv)
    TextView mSearchFiltrateTV;
    @BindView(R.id.filtrate_include)
    View mFiltrateInclude;
    @BindView(R.id.batch_modify_search_bar_ll)
    View mSearchBarLLayout;

    /**
     * The two mode values are compared against the "enterFlag" extra; they are not final, so
     * assigning them elsewhere would change how every instance picks its mode.
     */
    public static int EXTRA_VISIT_PLAN = 1;
    public static int EXTRA_ASSIST_VISIT_PLAN = 2;
    /**
     * Public trace handle for the tracing library; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private VisitPlanClientAdapter mAdapter;
    private boolean isSearch;

    /**
     * Running selection across all loaded pages, matched by merchant id; onChecked and
     * addNotSameClient only add an id that is not already present.
     */
    private ArrayList<ClientListBean> mCheckedClientList = new ArrayList<>();
    private ArrayList<ClientListBean> mElseGroupCheckedClientList;//其他组的已选择的门店列表
    private ArrayList<ClientListBean> mCurGroupCheckedClientList;// 当前组内的已选择的门店列表
    /**
     * Set from the response "total" on refresh pages only, and shown as the denominator of the
     * count text.
     */
    private int mClientTotal;

    private int mEnterFlag;
    private int mGroupId;
    /**
     * -1 means no frequency was passed, so plan mode queries by mGroupId instead.
     */
    private int mFrequency = -1;
    private String mUserId;
    private String mYearMonthDay;
    private String mEmployeeName;
    private int mFiltrateType = 1;//1为筛选所有，2为筛选协访计划

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_modify_client);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.client);

        // A missing extra falls back to plan mode.
        mEnterFlag = getIntent().getIntExtra("enterFlag", EXTRA_VISIT_PLAN);
        if (mEnterFlag == EXTRA_VISIT_PLAN) {
            //拜访计划进入
            mGroupId = getIntent().getIntExtra("groupId", 0);
            mFrequency = getIntent().getIntExtra("frequency", -1);
            // The extra named "checkedClientList" fills the other-groups list and "elseClientList"
            // fills the current-group list; callers must send data under exactly these keys.
            mElseGroupCheckedClientList = (ArrayList<ClientListBean>) getIntent().getSerializableExtra("checkedClientList");
            mCurGroupCheckedClientList = (ArrayList<ClientListBean>) getIntent().getSerializableExtra("elseClientList");
            mUserId = UserInfoUtil.getUserId();

            mSearchInputET.setHint(R.string.visit_plan_search_by_name);
        } else {
            //协访进入
            mCurGroupCheckedClientList = (ArrayList<ClientListBean>) VisitPlanActivity.mXieVisitList;
            mUserId = getIntent().getStringExtra("userId");
            mYearMonthDay = getIntent().getStringExtra("yearMonthDay");
            // If either extra is absent, string concatenation puts the text "null" into the label;
            // this label is later stamped onto each returned bean.
            mEmployeeName = getIntent().getStringExtra("userName") + "  " + getIntent().getStringExtra("position");

            mSearchInputET.setHint(R.string.new_add_client_name);
            // The filter button is shown only here, because mFiltrateType only affects the assist
            // request.
            mSearchFiltrateTV.setVisibility(View.VISIBLE);
        }
        mSearchBarLLayout.setVisibility(View.VISIBLE);

        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A blank query still consumes the search action, so the keyboard stays open and
                // no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        return true;
                    }
                    // isSearch stops showChooseClientCount from ticking select-all while a
                    // filtered page is shown.
                    isSearch = true;
                    onRefresh();
                    PhoneUtil.hideKeyboard(VisitPlanClientActivity.this);
                    return true;
                }
                return false;
            }
        });

        // The adapter must exist before the first onRefresh, because the response callback writes
        // into mAdapter.
        initRecyclerView();
        onRefresh();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initRecyclerView() {
        // Starts empty; pages are appended by setRVSuccessStatus when responses arrive.
        mAdapter = new VisitPlanClientAdapter(this, new ArrayList<ClientListBean>());
        mAdapter.setEnterFlag(mEnterFlag);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mAdapter.setOnCheckedListener(this);

        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
    }

    @OnClick({R.id.batch_modify_all_choose_cb, R.id.batch_modify_confirm_btn, R.id.load_reload_tv
            , R.id.search_filtrate_tv, R.id.search_clear_ib, R.id.filtrate_all_tv, R.id.filtrate_plan_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Select-all replaces the whole selection with the loaded rows, so chosen beans that
            // are not on a loaded page drop out of mCheckedClientList.
            case R.id.batch_modify_all_choose_cb:
                List<ClientListBean> data = mAdapter.getData();
                if (mAllCB.isChecked()) {
                    //选中全部
                    for (ClientListBean bean : data) {
                        bean.setChecked(true);
                    }
                    mCheckedClientList.clear();
                    mCheckedClientList.addAll(data);
                } else {
                    //取消选中全部
                    List<ClientListBean> tempVisitList = new ArrayList<ClientListBean>();
                    for (ClientListBean bean : data) {
                        for (ClientListBean checkClientBean : mCheckedClientList) {
                            if (bean.getMerchantId().equals(checkClientBean.getMerchantId())) {
                                if (checkClientBean.isVisitClient()) {
                                    tempVisitList.add(checkClientBean);
                                } else {
                                    bean.setChecked(false);
                                }
                            }

                        }
                    }
                    mCheckedClientList.clear();
                    mCheckedClientList.addAll(tempVisitList);
                }
                mAdapter.notifyDataSetChanged();
                showChooseClientCount();
                break;
            case R.id.batch_modify_confirm_btn:
                //确认
                if (mEnterFlag == EXTRA_ASSIST_VISIT_PLAN) {
                    //协访进入
                    ArrayList<ClientListBean> mCheckedEmployeeList = new ArrayList<>();
                    // In assist mode, an empty selection makes confirm do nothing and the screen
                    // stays open. Beans already flagged as visit clients are left out, and the
                    // kept beans are changed in place with the employee name and id.
                    if (!FieldUtil.listIsNull(mCheckedClientList)) {
                        for (ClientListBean bean : mCheckedClientList) {
                            if (bean.isChecked() && !bean.isVisitClient()) {
                                bean.setEmployeeName(mEmployeeName);
                                bean.setEmployeeId(mUserId);
                                mCheckedEmployeeList.add(bean);
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("checkedClientList", mCheckedEmployeeList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    //拜访计划进入
                    Intent intent = new Intent();
                    intent.putExtra("checkedClientList", mCheckedClientList);
                    // Plan mode returns result code 100 rather than RESULT_OK, with the full
                    // selection including visit-client beans, so the caller must test for 100.
                    setResult(100, intent);
                    finish();
                }
                break;
            case R.id.load_reload_tv:
                //网络异常重新加载
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.search_clear_ib:
                isSearch = false;
                // Setting empty text fires SearchInputListener.afterTextChanged, which then does
                // the refresh.
                mSearchInputET.setText("");
                break;
            case R.id.search_filtrate_tv:
                setFiltrateVisibility();
                break;
            case R.id.filtrate_all_tv:
                // Type 1 sends the request to the second assist URL with the keyword; type 2 keeps
                // the first URL and sends no keyword.
                mFiltrateType = 1;
                setFiltrateVisibility();
                onRefresh();
                break;
            case R.id.filtrate_plan_tv:
                mFiltrateType = 2;
                setFiltrateVisibility();
                onRefresh();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Typing only shows the clear button, and a search starts on the keyboard action. Emptying the
     * field by any means ends search mode and reloads the unfiltered list.
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                isSearch = false;
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }

    /**
     * Toggles the filter panel; the filter choices call it again so picking an option closes the
     * panel.
     */
    private void setFiltrateVisibility() {
        if (mFiltrateInclude.getVisibility() == View.VISIBLE) {
            mFiltrateInclude.setVisibility(View.GONE);
        } else {
            mFiltrateInclude.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more share requestClientList; the inherited mPageIndex and mPageSize
        // decide which page is requested.
        super.onRefresh();
        requestClientList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestClientList();
    }

    private void requestClientList() {
        try {
            // Starts the spinner only when no refresh or load-more indicator is already running,
            // so a pull gesture does not start a second one.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }

            if (mEnterFlag == EXTRA_VISIT_PLAN) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", mUserId).put("pageSize", mPageSize).put("pageNo", mPageIndex);
                // Plan mode filters by a one-element "groups" array unless a frequency was
                // supplied.
                if (mFrequency == -1) {
                    //根据分组id去获取门店列表
                    JSONArray groups = new JSONArray();
                    groups.put(mGroupId);
                    jsonObject.put("groups", groups);
                } else {
                    //根据拜访频率去获取对应的门店列表
                    jsonObject.put("frequency", mFrequency);
                }

                String keyword = mSearchInputET.getText().toString().trim();
                // A blank keyword is left out of the body rather than sent as an empty string.
                if (!TextUtils.isEmpty(keyword)) {
                    jsonObject.put("keyword", keyword);
                }

                OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantList",
                        NBSJSONObjectInstrumentation.toString(jsonObject), new ClientListCallback());

            } else {
                String url = "https://api.fieldsales.example/gateway/channel/schedule/getScheduleListForAssist";
                Map<String, Object> params = new HashMap<>();
                params.put("userId", mUserId);
                params.put("day", mYearMonthDay);
                params.put("pageNo", mPageIndex);
                params.put("pageSize", mPageSize);
                String keyword = mSearchInputET.getText().toString().trim();
                // With filter type 2 the search text is not sent. Example: keyword "abc" with type
                // 2 queries the first assist URL with only userId, day and paging.
                if (mFiltrateType == 1) {
                    //筛选所有
                    url = "https://api.fieldsales.example/gateway/channel/schedule/getScheduleListForAssist2";
                    if (!TextUtils.isEmpty(keyword)) {
                        params.put("keywords", keyword);
                    }
                }

                OkHttpHelper.getInstance().doGetRequest(url, params, new ClientListCallback());
            }

        } catch (JSONException e) {
            // Only the JSONObject puts in plan mode can throw here; after a failure no request is
            // sent, and any spinner started above keeps running.
            e.printStackTrace();
        }
    }

    /**
     * Handles both request kinds; the response must hold "rows" and may hold "total" and
     * "pageNum".
     */
    class ClientListCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return VisitPlanClientActivity.this;
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            super.onFailure(code, errorMsg);
            // On failure the error code goes where the success path passes the row count, so the
            // shared status view can choose a network-error or an empty display.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String result, String errorMsg) {
            //拜访计划门店列表
            mRecyclerView.stopRefresh();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                if (isRefresh) {
                    mClientTotal = jsonObject.optInt("total");
                }
                String json = jsonObject.optString("rows");
                List<ClientListBean> list = GsonUtil.parseJsonArrayWithGson(json, ClientListBean.class);
                // The bottom action bar is shown once a refresh returns rows; nothing here hides
                // it again.
                if (isRefresh && !FieldUtil.listIsNull(list)) {
                    mBottomRLayout.setVisibility(View.VISIBLE);
                }

                // Order matters: current-group and existing selection marks are applied first, and
                // then matches from other groups overwrite the visit flag with that group's value.
                checkedListClient(list);

                if(mEnterFlag == EXTRA_VISIT_PLAN && !FieldUtil.listIsNull(mElseGroupCheckedClientList)){
                    for (ClientListBean elseBean : mElseGroupCheckedClientList) {
                        for (ClientListBean listBean : list) {
                            if(elseBean.getMerchantId().equals(listBean.getMerchantId())){
                                // Each row also chosen in another group is checked and added with
                                // that group's visit flag.
                                addNotSameClient(listBean,elseBean.isVisitClient(),true);
                            }
                        }
                    }
                }
                // Uses the server's "pageNum" to append or replace the adapter data and to decide
                // further loading.
                setRVSuccessStatus(VisitPlanClientActivity.this,list, jsonObject.optInt("pageNum"), mRecyclerView, mAdapter);
                showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);

                // Recomputed after merging, because each page can add entries to the selection.
                showChooseClientCount();

            } catch (JSONException e) {
                e.printStackTrace();
                setRVFailStatus(mRecyclerView);
            }
        }
    }

    @Override
    public void onChecked(ClientListBean bean) {
        if (!bean.isChecked()) {
            for (ClientListBean checkedBean : mCheckedClientList) {
                if (checkedBean.getMerchantId().equals(bean.getMerchantId())) {
                    // The break is required: removing inside a for-each and then continuing would
                    // throw ConcurrentModificationException.
                    mCheckedClientList.remove(checkedBean);
                    break;
                }
            }

            // Broadcasts the unchecked merchant id under a fixed action string; it is sent on
            // every uncheck, even when the id was not in the selection.
            Intent intent = new Intent();
            intent.putExtra("clientId", bean.getMerchantId());
            intent.setAction("com.velvilin.jxbfield.activities.VisitPlanGroupingActivity.UpdateGroupingClientReceiver");
            sendBroadcast(intent);
        } else {
            boolean isContains = false;
            // Scans the whole list so that one bean per merchant id is kept.
            for (ClientListBean checkedBean : mCheckedClientList) {
                if (checkedBean.getMerchantId().equals(bean.getMerchantId())) {
                    isContains = true;
                }
            }
            if (!isContains) {
                mCheckedClientList.add(bean);
            }
        }
        showChooseClientCount();
    }

    //已选择的门店标记为选中，本组选中的门店添加到已选择列表
    private void checkedListClient(List<ClientListBean> list) {
        // The first call only marks a row already in the selection and clears its visit flag. A
        // match in the current group then sets the flag back to true, or adds the row. Example: id
        // 7 is in both, so it ends checked with the visit flag set.
        for (ClientListBean bean : list) {
            addNotSameClient(bean,false,false );

            if (!FieldUtil.listIsNull(mCurGroupCheckedClientList)) {
                //本组已选中的门店也添加到已选中的列表
                for (ClientListBean curBean : mCurGroupCheckedClientList) {
                    if (curBean.getMerchantId().equals(bean.getMerchantId())) {
                        addNotSameClient(bean,true,true);
                    }
                }
            }
        }
    }

    /**
     * If the id is already selected, the page bean is checked and its visit flag overwritten, but
     * the list keeps its older object. Otherwise the bean is added only when isAdd is true.
     */
    private void addNotSameClient(ClientListBean bean, boolean isVisitClient, boolean isAdd) {
        boolean isContainsCurList = false;
        for (ClientListBean checkClientBean : mCheckedClientList) {
            if (bean.getMerchantId().equals(checkClientBean.getMerchantId())) {
                bean.setVisitClient(isVisitClient);
                bean.setChecked(true);
                isContainsCurList = true;
            }
        }

        if (!isContainsCurList && isAdd) {
            //已选中的列表中不包含的，当前组内的亦可以添加进行选中
            bean.setChecked(true);
            bean.setVisitClient(isVisitClient);
            mCheckedClientList.add(bean);
        }
    }

    private void showChooseClientCount() {
        int chooseTotal = mCheckedClientList.size();
        String visitTotalCountStr = String.format(getString(R.string.batch_modify_choose_total_count),
                chooseTotal, mClientTotal);
        SpannableString visitTotalCountSpannable = new SpannableString(visitTotalCountStr);
        // The highlight starts at index 2 and covers the digit count plus one character, capped at
        // four. Example: 5 gives 2–4, 42 gives 2–5, 150 or more gives 2–6. The format string must
        // place the count at index 2.
        int highlightLength = (chooseTotal > 99 ? 6 : (chooseTotal > 9 ? 5 : 4));
        // Color.parseColor needs a valid color literal, or it throws IllegalArgumentException.
        visitTotalCountSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4196ff")), 2, highlightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTotalCountTV.setText(visitTotalCountSpannable);

        // Compares sizes, not ids. Example: 20 loaded rows and 20 chosen ticks the box even if
        // some choices came from other groups; zero chosen or an active search always clears it.
        if (chooseTotal != 0 && chooseTotal == mAdapter.getData().size() && !isSearch) {
            mAllCB.setChecked(true);
        } else {
            mAllCB.setChecked(false);
        }
    }

    /**
     * This and the lifecycle overrides below only add tracing calls around the default behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
        // The tracing monitor is told before super.onStart, and at 500 before super.onStop, so
        // those calls run even if the superclass call throws.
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
