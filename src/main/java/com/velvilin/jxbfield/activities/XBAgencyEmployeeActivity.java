/*
 * Shows a searchable, paged list of the current supplier's employees and acts on the one the user
 * picks. onCreate binds the views, wires up the list and search box, and loads the first page
 * through onRefresh. Refresh, load-more, the search box and the reload button all lead into
 * requestEmployeeList, which queries the server with the search keyword and hands the parsed rows
 * to base-class helpers. What a tap does depends on the enterFlag extra read at creation: it opens
 * the clock-in record screen, opens the visit plan screen in assist mode, or returns the choice to
 * the caller as a result.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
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
import com.velvilin.jxbfield.activities.workclockin.ClockInRecordActivity;
import com.velvilin.jxbfield.adapter.OrgFrameworkAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晓伴：代理商员工选择
 */

public class XBAgencyEmployeeActivity extends BaseAppCompatActivity {
    
    /**
     * 选择员工后，跳转“我的考勤”
     */
    public final static int CLOCK_IN_RECORD_FLAG = 1;
    
    /**
     * 选择员工后，跳转“晓伴：辅助拜访计划”
     */
    public final static int XB_ASSIST_VISIT_PLAN_FLAG = 2;
    
    public NBSTraceUnit _nbs_trace;
    
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    
    private OrgFrameworkAdapter mAdapter;
    /**
     * Copy of the enterFlag extra, fixed in onCreate; it is 0 when the extra is absent, which
     * sends item taps to the default branch of onItemClick.
     */
    private int mEnterFlag;
    
    /**
     * 启动当前Activity静态方法
     *
     * @param from      启动该Activity的Context
     * @param enterFlag 判断哪个界面选择员工进入的标记
     */
    public static void startActivity(Activity from, int enterFlag) {
        Intent intent = new Intent(from, XBAgencyEmployeeActivity.class);
        // The flag travels as the "enterFlag" extra, the key onCreate reads back.
        intent.putExtra("enterFlag", enterFlag);
        from.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        // Binding must come before any use of the annotated view fields below, which stay null
        // until then.
        ButterKnife.bind(this);
        
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.xb_agency_employee_title);
        
        mEnterFlag = getIntent().getIntExtra("enterFlag", 0);
        
        // The adapter starts with an empty list; rows arrive later through setRVSuccessStatus.
        mAdapter = new OrgFrameworkAdapter(this, new ArrayList<OrgFrameworkBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        // This activity is the item-click, refresh and scroll load-more listener, so taps land in
        // onItemClick and pulls land in onRefresh or onLoadMore.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        
        mSearchInputET.setHint("按名称搜索");
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query is consumed without a request, because the
                    // empty-box case is already reloaded by SearchInputListener.
                    if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        return true;
                    } else {
                        onRefresh();
                        PhoneUtil.hideKeyboard(XBAgencyEmployeeActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });
        
        // Loads the first page, with an empty keyword, as soon as the screen is set up.
        onRefresh();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    /**
     * 搜索输入框输入监听
     */
    class SearchInputListener extends CommonTextWatcher {
        
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // The clear button shows only while the box holds text, and the untrimmed check means
            // spaces alone also show it. Once the box is empty, for example after the clear button
            // sets it to "", the full list reloads here, so the clear case in onClick does not
            // refresh by itself.
            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();    // 清空搜索框输入，自动刷新数据
            }
        }
    }
    
    @OnClick({R.id.search_clear_ib, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_clear_ib:
                // Setting empty text fires afterTextChanged, which hides this button and reloads
                // the list.
                mSearchInputET.setText("");
                break;
            case R.id.load_reload_tv:
                // The fail view is hidden before the retry; showLoadFailStatus decides after the
                // response whether to show it again.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    
    @Override
    public void onRefresh() {
        // The base handler runs before the request, and the request reads mPageIndex and isRefresh
        // from the base class.
        super.onRefresh();
        requestEmployeeList();
    }
    
    @Override
    public void onLoadMore() {
        // As in onRefresh, the base handler runs first and the same request follows, reading the
        // page fields from the base class.
        super.onLoadMore();
        requestEmployeeList();
    }
    
    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(itemView, viewHolder, position);
        // position indexes the adapter's current data, so it must match the rows the list is
        // showing.
        OrgFrameworkBean bean = mAdapter.getData().get(position);
        // This intent carries the chosen bean's data; the branch below decides which screen, if
        // any, it goes to.
        Intent intent = OrgFrameworkActivity.getIntent(bean);
        
        switch (mEnterFlag) {
            case CLOCK_IN_RECORD_FLAG:
                intent.setClass(this, ClockInRecordActivity.class);
                startActivity(intent);
                break;
            
            case XB_ASSIST_VISIT_PLAN_FLAG:
                // Assist mode builds a fresh intent for the bean and forwards the "yearMonthDay"
                // extra this screen was launched with; the static startActivity helper does not
                // set that extra, so here it is null unless the caller added it.
                Intent sonIntent = OrgFrameworkActivity.getIntent(bean);
                sonIntent.setClass(this, VisitPlanClientActivity.class);
                sonIntent.putExtra("yearMonthDay", getIntent().getStringExtra("yearMonthDay"));
                sonIntent.putExtra("enterFlag", VisitPlanClientActivity.EXTRA_ASSIST_VISIT_PLAN);   // 辅助拜访计划
                startActivity(sonIntent);
                break;
            
            default:
                // Any other flag, including the default 0, hands the bean's intent back to the
                // caller and closes this screen.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    
    /**
     * 员工列表：请求服务器
     */
    private void requestEmployeeList() {
        // The search key reaches this through onRefresh, like the other callers. The check starts
        // the indicator only when neither a refresh nor a load-more has already started it.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        // The keyword is trimmed, so a query made only of spaces is sent with no username filter.
        String keyword = mSearchInputET.getText().toString().trim(); // 处理搜索关键词
        
        Map<String, Object> params = new HashMap<>();
        // Results are limited to the logged-in user's supplier id; username is added only for a
        // non-empty keyword, so "  Li " is sent as username=Li.
        params.put("supplier", UserInfoUtil.getSupplierId());    // 代理商id
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("username", keyword);
        }
        
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/getUserBySupplier", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return XBAgencyEmployeeActivity.this;
            }
    
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // The base callback's failure handling runs first, then the indicator stops.
                mRecyclerView.stopRefresh();
            }
    
            @Override
            public void onSuccess(String data, String extra) {
                // The indicator stops before parsing, so it also stops when the body is not valid
                // JSON.
                mRecyclerView.stopRefresh();
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);

                    // The page number comes from the server's reply, and optInt gives 0 if it is
                    // missing.
                    int currentPage = jsonObject.optInt("pageNum");
            
                    List<OrgFrameworkBean> list = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("rows"),
                            OrgFrameworkBean.class);
                    // The base helper receives the server's page number, not mPageIndex, together
                    // with the parsed rows, the list and the adapter.
                    setRVSuccessStatus(XBAgencyEmployeeActivity.this, list, currentPage, mRecyclerView, mAdapter);

                    // The base helper gets the refresh state and the row count so it can choose
                    // which fail view to show, if any.
                    showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parsing failure is passed to the base helper's fail-state handling for the
                    // list.
                    setRVFailStatus(mRecyclerView);
                }
            }
        });
    }

    /**
     * This override and the lifecycle overrides below only add tracing hooks around the superclass
     * call. Begin hooks run before super and end hooks run after it.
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
